package com.dranenex.app;

/**
 * Holds the integer ids that layouts, menus and findViewById use to reference views and menu items
 * in this app. Each value has the Android resource id layout 0xPPTTEEEE: package byte 0x7f, type
 * byte 0x09, and a 16-bit entry index. For example, 0x7f0902a5 has entry index 0x02a5, which is
 * 677. A value has to match the resource table packaged with the same build. If it differs, a
 * lookup finds no view (findViewById returns null) or finds a different one.
 */
public final class R$id {
    /**
     * Entry numbers rise in plain character-code order of the names, so uppercase names come
     * before lowercase ones. Adding or renaming any id can shift the numbers of every later name.
     * These ids should not be stored in preferences, files or databases, or compared across
     * builds.
     */
    public static final int BUTT = 0x7f090003;
    public static final int ROUND = 0x7f09000b;
    public static final int SQUARE = 0x7f090010;
    /**
     * All fields are static final int constant expressions. The Java compiler copies their values
     * into every class that reads them, so code compiled against older values keeps those values
     * until it is recompiled. Because they are constants, they can also be used as switch case
     * labels. Every value in this class is distinct, so any of them can share one switch.
     */
    public static final int action_add = 0x7f09003c;
    public static final int action_order_date_asc = 0x7f09004d;
    public static final int action_order_date_desc = 0x7f09004e;
    public static final int action_order_name_asc = 0x7f09004f;
    public static final int action_order_name_desc = 0x7f090050;
    public static final int action_submenu = 0x7f090051;
    public static final int activation_code = 0x7f090054;
    public static final int activation_status_view = 0x7f090055;
    public static final int add_btn = 0x7f090058;
    public static final int add_webdav = 0x7f090059;
    public static final int agree = 0x7f09005d;
    public static final int album = 0x7f09005e;
    /**
     * albumView (0x7f09005f) comes before album_art (0x7f090060) because 'V' has a lower character
     * code than '_'. Numeric order therefore does not follow the visual grouping of similar names.
     */
    public static final int albumView = 0x7f09005f;
    public static final int album_art = 0x7f090060;
    public static final int album_name = 0x7f090061;
    public static final int album_view = 0x7f090062;
    public static final int alias = 0x7f090064;
    public static final int appname = 0x7f09006d;
    public static final int artist = 0x7f09006f;
    public static final int audiofocus_description = 0x7f090072;
    public static final int audiofocus_switch_btn = 0x7f090073;
    public static final int auto_output_checkbox = 0x7f090078;
    public static final int auto_rotate = 0x7f090079;
    public static final int auto_rotate_hrtf = 0x7f09007a;
    public static final int auto_rotate_sensor = 0x7f09007b;
    public static final int auto_rotate_view = 0x7f09007c;
    public static final int back = 0x7f09007d;
    public static final int back_direction = 0x7f09007e;
    public static final int back_surround = 0x7f09007f;
    public static final int background = 0x7f090080;
    public static final int band_width_type = 0x7f090081;
    public static final int binaural = 0x7f090087;
    public static final int bitrate = 0x7f090088;
    public static final int bottom_navigation = 0x7f09008b;
    public static final int btn_action = 0x7f090095;
    public static final int btn_action_with_icon = 0x7f090096;
    public static final int cancel_btn = 0x7f09009b;
    public static final int cardView = 0x7f09009d;
    public static final int cb_ignore = 0x7f09009f;
    public static final int center = 0x7f0900a0;
    public static final int center_view = 0x7f0900a5;
    public static final int chart = 0x7f0900a9;
    public static final int checkbox = 0x7f0900aa;
    public static final int checkbox_btn = 0x7f0900ab;
    public static final int checkbox_container = 0x7f0900ac;
    public static final int choose_count = 0x7f0900ae;
    public static final int choose_pulse_btn = 0x7f0900af;
    public static final int circle_buffer_submenu = 0x7f0900b2;
    public static final int circlebuffer_auto = 0x7f0900b4;
    public static final int circlebuffer_large = 0x7f0900b5;
    public static final int circlebuffer_low_latency = 0x7f0900b6;
    public static final int circlebuffer_medium = 0x7f0900b7;
    public static final int circular = 0x7f0900b8;
    public static final int clear = 0x7f0900b9;
    public static final int clear_btn = 0x7f0900ba;
    public static final int close = 0x7f0900bf;
    public static final int code_cdk = 0x7f0900c1;
    /**
     * The six coefficient ids run consecutively from 0x7f0900c2 to 0x7f0900c7 only because their
     * names sort next to each other. Code should map each one explicitly rather than add an offset
     * to coef_a0.
     */
    public static final int coef_a0 = 0x7f0900c2;
    public static final int coef_a1 = 0x7f0900c3;
    public static final int coef_a2 = 0x7f0900c4;
    public static final int coef_b0 = 0x7f0900c5;
    public static final int coef_b1 = 0x7f0900c6;
    public static final int coef_b2 = 0x7f0900c7;
    public static final int color_view = 0x7f0900c9;
    public static final int container_frame_layout = 0x7f0900ce;
    public static final int content = 0x7f0900cf;
    public static final int content_view = 0x7f0900d2;
    public static final int control_view = 0x7f0900d5;
    public static final int cookie = 0x7f0900d6;
    public static final int copy = 0x7f0900d8;
    public static final int copy_view = 0x7f0900d9;
    public static final int cue_split = 0x7f0900dd;
    public static final int current = 0x7f0900de;
    public static final int current_position = 0x7f0900e0;
    public static final int current_text = 0x7f0900e1;
    public static final int custom_btn = 0x7f0900e4;
    public static final int custom_checkbox = 0x7f0900e5;
    public static final int custom_select_view = 0x7f0900e6;
    public static final int cview = 0x7f0900e8;
    public static final int default_browser = 0x7f0900ef;
    public static final int delay_view = 0x7f0900f0;
    public static final int delete = 0x7f0900f1;
    public static final int delete_btn = 0x7f0900f2;
    public static final int description = 0x7f0900f5;
    public static final int dialog_input_content = 0x7f0900fc;
    public static final int direction = 0x7f0900ff;
    public static final int down_direction = 0x7f090105;
    public static final int down_surround = 0x7f090106;
    public static final int down_timer = 0x7f090107;
    public static final int drag_btn = 0x7f090110;
    public static final int drawer_layout = 0x7f090111;
    public static final int dsp_btn = 0x7f090113;
    public static final int duration = 0x7f090114;
    public static final int duration_checkbox = 0x7f090115;
    public static final int duration_text = 0x7f090116;
    public static final int edit_btn = 0x7f09011c;
    public static final int effect_list = 0x7f09011f;
    public static final int effect_name = 0x7f090120;
    public static final int empty_view = 0x7f090123;
    public static final int empty_view_tv = 0x7f090124;
    public static final int energy_view = 0x7f090128;
    public static final int error_view = 0x7f09012b;
    public static final int error_view_tv = 0x7f09012c;
    public static final int exit_app = 0x7f09012f;
    public static final int expire_time = 0x7f090132;
    public static final int export_btn = 0x7f090133;
    public static final int fade = 0x7f090134;
    public static final int fade_description = 0x7f090135;
    public static final int fade_switch_btn = 0x7f090136;
    /**
     * fileName (0x7f090137) and file_name (0x7f090138) are separate ids. A view declared with one
     * is not found by a lookup with the other.
     */
    public static final int fileName = 0x7f090137;
    public static final int file_name = 0x7f090138;
    public static final int filesize_checkbox = 0x7f090139;
    public static final int filter_type = 0x7f09013e;
    public static final int float_control_description = 0x7f090146;
    public static final int float_control_switch_btn = 0x7f090147;
    public static final int float_lyrics_description = 0x7f090148;
    public static final int float_lyrics_switch_btn = 0x7f090149;
    public static final int float_visualizer_description = 0x7f09014a;
    public static final int float_visualizer_switch_btn = 0x7f09014b;
    public static final int folder_name = 0x7f09014d;
    public static final int folder_path = 0x7f09014e;
    public static final int folder_view = 0x7f09014f;
    public static final int format = 0x7f090151;
    public static final int format_type = 0x7f090152;
    public static final int format_view = 0x7f090153;
    public static final int fragment_container = 0x7f090154;
    public static final int freq = 0x7f090157;
    public static final int front_direction = 0x7f090158;
    public static final int front_surround = 0x7f090159;
    public static final int gcv_img = 0x7f09015c;
    public static final int gcv_title = 0x7f09015d;
    public static final int header = 0x7f090167;
    public static final int hifi = 0x7f09016b;
    public static final int hifi_btn = 0x7f09016c;
    public static final int horizontal = 0x7f090170;
    public static final int import_btn = 0x7f09017a;
    public static final int include_main = 0x7f09017b;
    public static final int include_title = 0x7f09017c;
    public static final int info = 0x7f09017f;
    public static final int input = 0x7f090180;
    public static final int input_container = 0x7f090181;
    public static final int item_count = 0x7f090186;
    public static final int item_opensource = 0x7f090187;
    public static final int item_privacy = 0x7f090188;
    public static final int item_user = 0x7f09018a;
    public static final int item_website = 0x7f09018b;
    public static final int iv_avatar = 0x7f09018d;
    public static final int iv_back = 0x7f09018e;
    public static final int iv_close = 0x7f09018f;
    public static final int iv_finish = 0x7f090191;
    public static final int iv_icon = 0x7f090192;
    public static final int iv_more = 0x7f090193;
    public static final int iv_top = 0x7f090194;
    public static final int keep_screen_on_description = 0x7f090197;
    public static final int keep_screen_on_switch_btn = 0x7f090198;
    public static final int knob = 0x7f090199;
    public static final int knobView = 0x7f09019a;
    public static final int knob_freq = 0x7f09019b;
    public static final int knob_gain = 0x7f09019c;
    public static final int knob_q = 0x7f09019d;
    public static final int language_description = 0x7f09019f;
    public static final int language_switch_btn = 0x7f0901a0;
    public static final int language_view = 0x7f0901a1;
    public static final int left = 0x7f0901a3;
    public static final int left_back_down_direction = 0x7f0901a5;
    public static final int left_back_down_surround = 0x7f0901a6;
    public static final int left_back_up_direction = 0x7f0901a7;
    public static final int left_back_up_surround = 0x7f0901a8;
    public static final int left_direction = 0x7f0901a9;
    public static final int left_down_direction = 0x7f0901aa;
    public static final int left_down_surround = 0x7f0901ab;
    public static final int left_energy = 0x7f0901ac;
    public static final int left_surround = 0x7f0901ad;
    public static final int left_up_direction = 0x7f0901ae;
    public static final int left_up_surround = 0x7f0901af;
    /**
     * listData, listView and listview are three different ids: 0x7f0901b5, 0x7f0901b7 and
     * 0x7f0901b9. Only case separates listView from listview, so a lookup has to use the exact
     * name the layout declares.
     */
    public static final int listData = 0x7f0901b5;
    public static final int listView = 0x7f0901b7;
    public static final int listview = 0x7f0901b9;
    public static final int loading_view = 0x7f0901ba;
    public static final int loading_view_tv = 0x7f0901bb;
    public static final int location = 0x7f0901bc;
    public static final int lowpass = 0x7f0901bd;
    public static final int lyrics = 0x7f0901bf;
    public static final int lyrics_view = 0x7f0901c0;
    public static final int main_tab = 0x7f0901c2;
    public static final int media_store_checkbox = 0x7f0901e0;
    public static final int menu = 0x7f0901e1;
    public static final int message = 0x7f0901e2;
    public static final int mode = 0x7f0901e5;
    public static final int mode_btn = 0x7f0901e6;
    public static final int mt_key = 0x7f090223;
    public static final int mt_value = 0x7f090224;
    public static final int multi_add_btn = 0x7f09023c;
    public static final int multi_control_view = 0x7f09023d;
    public static final int multi_delete_btn = 0x7f09023e;
    public static final int multi_edit_btn = 0x7f09023f;
    public static final int multi_edit_checkbox = 0x7f090240;
    public static final int multi_edit_view = 0x7f090241;
    public static final int multi_mode_view = 0x7f090242;
    public static final int nav_about = 0x7f090244;
    public static final int nav_airdsp = 0x7f090245;
    public static final int nav_album = 0x7f090246;
    public static final int nav_artist = 0x7f090247;
    public static final int nav_bluetooth = 0x7f090248;
    public static final int nav_cancel = 0x7f090249;
    public static final int nav_delete = 0x7f09024a;
    public static final int nav_dsp = 0x7f09024b;
    public static final int nav_edit = 0x7f09024c;
    public static final int nav_enabled = 0x7f09024d;
    public static final int nav_exit_app = 0x7f09024e;
    public static final int nav_export = 0x7f09024f;
    public static final int nav_filemanager = 0x7f090250;
    public static final int nav_folder = 0x7f090251;
    public static final int nav_header = 0x7f090252;
    public static final int nav_headset = 0x7f090253;
    public static final int nav_import = 0x7f090254;
    public static final int nav_info = 0x7f090255;
    public static final int nav_license = 0x7f090256;
    public static final int nav_local = 0x7f090257;
    public static final int nav_manage = 0x7f090258;
    public static final int nav_mediaserver = 0x7f090259;
    public static final int nav_next_play = 0x7f09025a;
    public static final int nav_play = 0x7f09025b;
    public static final int nav_rename = 0x7f09025c;
    public static final int nav_reset = 0x7f09025d;
    public static final int nav_scan = 0x7f09025e;
    public static final int nav_settings = 0x7f09025f;
    public static final int nav_share = 0x7f090260;
    public static final int nav_sheet = 0x7f090261;
    public static final int nav_single = 0x7f090262;
    public static final int nav_speaker = 0x7f090263;
    public static final int nav_sub = 0x7f090264;
    public static final int nav_test = 0x7f090265;
    public static final int nav_timer = 0x7f090266;
    public static final int nav_tools = 0x7f090267;
    public static final int nav_video = 0x7f090268;
    public static final int nav_view = 0x7f090269;
    /**
     * next, nextBtn and next_btn are three different ids, and each matches only the view that
     * declares that exact name.
     */
    public static final int next = 0x7f090274;
    public static final int nextBtn = 0x7f090275;
    public static final int next_btn = 0x7f090276;
    public static final int no_network_view = 0x7f090279;
    public static final int no_network_view_tv = 0x7f09027a;
    public static final int normalize_checkbox = 0x7f09027d;
    public static final int not_support_view = 0x7f09027f;
    public static final int nothing = 0x7f090280;
    public static final int num = 0x7f090284;
    public static final int number = 0x7f090285;
    public static final int off = 0x7f090286;
    public static final int other = 0x7f09029a;
    public static final int password = 0x7f0902a5;
    public static final int path = 0x7f0902a7;
    public static final int path_view = 0x7f0902a9;
    public static final int peak_checkbox = 0x7f0902aa;
    public static final int performance_auto = 0x7f0902ad;
    public static final int performance_submenu = 0x7f0902ae;
    /**
     * playBtn (0x7f0902b0) and play_btn (0x7f0902b1) are different ids. The same applies to
     * prevBtn/prev_btn and nextBtn/next_btn.
     */
    public static final int playBtn = 0x7f0902b0;
    public static final int play_btn = 0x7f0902b1;
    public static final int play_btn_icon = 0x7f0902b2;
    public static final int play_icon = 0x7f0902b3;
    public static final int play_model_icon = 0x7f0902b4;
    public static final int play_status = 0x7f0902b5;
    public static final int player_view = 0x7f0902b6;
    public static final int playlist_btn = 0x7f0902b7;
    public static final int pop = 0x7f0902b9;
    public static final int power_btn = 0x7f0902bc;
    public static final int power_view = 0x7f0902bd;
    public static final int preamp = 0x7f0902be;
    public static final int preamp_title = 0x7f0902bf;
    public static final int preamp_value = 0x7f0902c0;
    public static final int preset1 = 0x7f0902c1;
    public static final int preset2 = 0x7f0902c2;
    public static final int preset3 = 0x7f0902c3;
    public static final int preset4 = 0x7f0902c4;
    public static final int preset5 = 0x7f0902c5;
    public static final int preset6 = 0x7f0902c6;
    public static final int preset7 = 0x7f0902c7;
    /**
     * The bitrate-style preset ids are numbered in name order, not numeric order. preset_128k
     * (0x7f0902c8) comes before preset_16k (0x7f0902c9), and preset_4k (0x7f0902cb) comes after
     * preset_32k. The size a preset stands for cannot be derived from its id's position.
     */
    public static final int preset_128k = 0x7f0902c8;
    public static final int preset_16k = 0x7f0902c9;
    public static final int preset_32k = 0x7f0902ca;
    public static final int preset_4k = 0x7f0902cb;
    public static final int preset_64k = 0x7f0902cc;
    public static final int preset_8k = 0x7f0902cd;
    public static final int preset_auto = 0x7f0902ce;
    public static final int preset_bass_surround = 0x7f0902cf;
    public static final int preset_common = 0x7f0902d0;
    public static final int preset_hifi_best = 0x7f0902d1;
    public static final int preset_low_latency = 0x7f0902d2;
    public static final int preset_power_saving = 0x7f0902d3;
    public static final int preset_professional_dynamic = 0x7f0902d4;
    public static final int preset_recommend = 0x7f0902d5;
    public static final int preset_roco_audiophile = 0x7f0902d6;
    public static final int preset_roco_best = 0x7f0902d7;
    public static final int preset_roco_boom = 0x7f0902d8;
    public static final int preset_roco_boom2 = 0x7f0902d9;
    public static final int preset_roco_fresh_air = 0x7f0902da;
    public static final int preset_roco_loudness = 0x7f0902db;
    public static final int preset_roco_mean = 0x7f0902dc;
    public static final int preset_roco_origin = 0x7f0902dd;
    public static final int preset_roco_professional_device = 0x7f0902de;
    public static final int preset_roco_super_bass = 0x7f0902df;
    public static final int preset_roco_tube = 0x7f0902e0;
    public static final int preset_roco_tube2 = 0x7f0902e1;
    public static final int prev = 0x7f0902e3;
    public static final int prevBtn = 0x7f0902e4;
    public static final int prev_btn = 0x7f0902e5;
    public static final int price_desc = 0x7f0902e6;
    public static final int price_title = 0x7f0902e7;
    public static final int queue_btn = 0x7f0902ea;
    public static final int record_pos_description = 0x7f0902ed;
    public static final int record_pos_switch_btn = 0x7f0902ee;
    public static final int recycler_view = 0x7f0902f1;
    public static final int recycler_view_path = 0x7f0902f2;
    public static final int refresh = 0x7f0902f3;
    public static final int refreshLayout = 0x7f0902f4;
    public static final int remark = 0x7f0902f5;
    public static final int revert = 0x7f0902f8;
    public static final int right = 0x7f0902f9;
    public static final int right_back_down_direction = 0x7f0902fb;
    public static final int right_back_down_surround = 0x7f0902fc;
    public static final int right_back_up_direction = 0x7f0902fd;
    public static final int right_back_up_surround = 0x7f0902fe;
    public static final int right_direction = 0x7f0902ff;
    public static final int right_down_direction = 0x7f090300;
    public static final int right_down_surround = 0x7f090301;
    public static final int right_energy = 0x7f090302;
    public static final int right_surround = 0x7f090305;
    public static final int right_up_direction = 0x7f090306;
    public static final int right_up_surround = 0x7f090307;
    public static final int rocoKnob = 0x7f090308;
    public static final int root_layout = 0x7f090309;
    public static final int samplerate = 0x7f09030c;
    public static final int samplerate_type = 0x7f09030d;
    public static final int samplerate_view = 0x7f09030e;
    public static final int sb_parent_layout = 0x7f090312;
    public static final int scale = 0x7f090313;
    public static final int scan_btn = 0x7f090314;
    public static final int scan_count_detail = 0x7f090315;
    public static final int scan_folder_detail = 0x7f090316;
    public static final int scan_progress_view = 0x7f090317;
    public static final int se_btn = 0x7f09031e;
    public static final int search = 0x7f09031f;
    public static final int search_view = 0x7f090329;
    public static final int seekbar = 0x7f09032b;
    public static final int seekbar_view = 0x7f09032c;
    public static final int select_view = 0x7f09032e;
    public static final int selectall_btn = 0x7f09032f;
    public static final int send_bug = 0x7f090332;
    public static final int serial_number_view = 0x7f090333;
    public static final int server_url = 0x7f090334;
    public static final int server_view = 0x7f090335;
    public static final int set_theme_btn = 0x7f090336;
    public static final int set_theme_color_btn = 0x7f090337;
    public static final int set_theme_color_description = 0x7f090338;
    public static final int set_theme_color_switch_btn = 0x7f090339;
    public static final int set_theme_description = 0x7f09033a;
    public static final int set_theme_switch_btn = 0x7f09033b;
    public static final int setting = 0x7f09033c;
    public static final int share = 0x7f09033d;
    public static final int shine_button = 0x7f090340;
    public static final int singer = 0x7f090346;
    public static final int size = 0x7f090347;
    public static final int song = 0x7f09034f;
    public static final int song_count = 0x7f090350;
    public static final int song_view = 0x7f090351;
    public static final int spectrum_view = 0x7f090355;
    public static final int stButton = 0x7f09035f;
    public static final int stContainer = 0x7f090360;
    public static final int stImage = 0x7f090361;
    public static final int stMessage = 0x7f090362;
    public static final int stProgress = 0x7f090363;
    public static final int start_readme = 0x7f090369;
    public static final int status_view = 0x7f09036d;
    public static final int stereo_checkbox = 0x7f09036e;
    public static final int sub = 0x7f090371;
    public static final int sub_layout = 0x7f090372;
    public static final int sub_time = 0x7f090373;
    public static final int sub_time_view = 0x7f090374;
    public static final int submit_btn = 0x7f090377;
    public static final int submit_cdk_btn = 0x7f090378;
    public static final int surface_view = 0x7f09037a;
    public static final int switch_btn = 0x7f09037b;
    public static final int textview = 0x7f09039b;
    public static final int time_view = 0x7f09039d;
    /**
     * The timer button ids from timer_10_btn to timer_60_btn are consecutive, 0x7f09039e to
     * 0x7f0903a8, which is 11 values. This holds only while no new name sorts between them. A
     * duration should come from an explicit mapping, not from id minus timer_10_btn.
     */
    public static final int timer_10_btn = 0x7f09039e;
    public static final int timer_15_btn = 0x7f09039f;
    public static final int timer_20_btn = 0x7f0903a0;
    public static final int timer_25_btn = 0x7f0903a1;
    public static final int timer_30_btn = 0x7f0903a2;
    public static final int timer_35_btn = 0x7f0903a3;
    public static final int timer_40_btn = 0x7f0903a4;
    public static final int timer_45_btn = 0x7f0903a5;
    public static final int timer_50_btn = 0x7f0903a6;
    public static final int timer_55_btn = 0x7f0903a7;
    public static final int timer_60_btn = 0x7f0903a8;
    public static final int timer_btn = 0x7f0903a9;
    public static final int timer_control = 0x7f0903aa;
    public static final int timer_custom_btn = 0x7f0903ab;
    public static final int timer_list_view = 0x7f0903ac;
    public static final int timer_stop = 0x7f0903ad;
    public static final int timer_view = 0x7f0903ae;
    public static final int title = 0x7f0903af;
    public static final int to_play = 0x7f0903b2;
    public static final int toolbar = 0x7f0903b4;
    public static final int toolbar_title = 0x7f0903b6;
    public static final int transcode = 0x7f0903ba;
    public static final int tv_avatar = 0x7f0903c7;
    public static final int tv_content = 0x7f0903c8;
    public static final int tv_copyright = 0x7f0903c9;
    public static final int tv_message = 0x7f0903cb;
    public static final int tv_next = 0x7f0903cc;
    public static final int tv_previous = 0x7f0903cd;
    public static final int tv_protocol_text = 0x7f0903ce;
    public static final int tv_sign = 0x7f0903cf;
    public static final int tv_sub_title = 0x7f0903d0;
    public static final int tv_title = 0x7f0903d1;
    public static final int tv_version = 0x7f0903d2;
    public static final int type = 0x7f0903d3;
    public static final int up_direction = 0x7f0903d8;
    public static final int up_surround = 0x7f0903d9;
    public static final int user = 0x7f0903db;
    public static final int username = 0x7f0903dc;
    public static final int version_name = 0x7f0903e1;
    public static final int vertical = 0x7f0903e2;
    public static final int vertical_drag_layout = 0x7f0903e3;
    public static final int vertical_horizontal = 0x7f0903e4;
    public static final int video_checkbox = 0x7f0903e6;
    public static final int view = 0x7f0903e7;
    public static final int view2 = 0x7f0903e8;
    public static final int view3 = 0x7f0903e9;
    /**
     * viewPager (0x7f0903ea) and view_pager (0x7f0903ed) are separate ids, as are albumView and
     * album_view. Each one finds only the view that declares that exact name.
     */
    public static final int viewPager = 0x7f0903ea;
    public static final int view_line = 0x7f0903eb;
    public static final int view_pager = 0x7f0903ed;
    public static final int volume_add = 0x7f0903f5;
    public static final int volume_reduce = 0x7f0903f7;
    public static final int webView = 0x7f0903f8;
    public static final int welcome_text = 0x7f0903fa;

    /**
     * The private constructor prevents instances. The class is only a holder for static constants.
     */
    private R$id() {
    }
}
