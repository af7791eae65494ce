package com.dranenex.app;

/**
 * Resource identifiers of the app.
 */
public final class R {

    private R() {
    }

    public static final class anim {

        public static final int cookiebar_interpolator_slight_anticipate = 0x7f010018;
        public static final int cookiebar_interpolator_slight_overshoot = 0x7f010019;
        public static final int cookiebar_slide_in_from_bottom = 0x7f01001a;
        public static final int cookiebar_slide_in_from_top = 0x7f01001b;
        public static final int cookiebar_slide_out_to_bottom = 0x7f01001c;
        public static final int cookiebar_slide_out_to_top = 0x7f01001d;

        public static final int gcv_fade_in = 0x7f01002f;
        public static final int gcv_fade_out = 0x7f010030;
        public static final int rotate = 0x7f010042;

        public static final int slide_left_in = 0x7f010045;
        public static final int slide_left_out = 0x7f010046;
        public static final int slide_right_in = 0x7f010047;
        public static final int slide_right_out = 0x7f010048;

        private anim() {
        }

    }

    public static final class array {

        public static final int adBlockUrl = 0x7f030000;
        public static final int band_width_type = 0x7f030001;
        public static final int cross_feedback_mode = 0x7f030002;
        public static final int entries = 0x7f030003;
        public static final int entriesvalue = 0x7f030004;
        public static final int filter_type = 0x7f030005;
        public static final int format_type = 0x7f030006;
        public static final int graphic_eq_mode = 0x7f030007;
        public static final int grid_icons_entry = 0x7f030008;
        public static final int grid_titles_entry = 0x7f030009;
        public static final int home_titles = 0x7f03000a;
        public static final int language = 0x7f03000b;
        public static final int language2 = 0x7f03000c;
        public static final int multi_edit_menu = 0x7f03000d;
        public static final int samplerate_type = 0x7f03000e;

        private array() {
        }

    }

    public static final class attr {
        public static final int MarqueeTextViewStyle = 0x7f040000;

        public static final int StatefulLayoutStyle = 0x7f040003;
        public static final int TitleBarStyle = 0x7f040004;

        public static final int arcAllowableOffsets = 0x7f040040;
        public static final int arcBlockAngle = 0x7f040041;
        public static final int arcDuration = 0x7f040042;
        public static final int arcEnabledDrag = 0x7f040043;
        public static final int arcEnabledSingle = 0x7f040044;
        public static final int arcLabelPaddingBottom = 0x7f040045;
        public static final int arcLabelPaddingLeft = 0x7f040046;
        public static final int arcLabelPaddingRight = 0x7f040047;
        public static final int arcLabelPaddingTop = 0x7f040048;
        public static final int arcLabelText = 0x7f040049;
        public static final int arcLabelTextColor = 0x7f04004a;
        public static final int arcLabelTextSize = 0x7f04004b;
        public static final int arcMax = 0x7f04004c;
        public static final int arcNormalColor = 0x7f04004e;
        public static final int arcProgress = 0x7f04004f;
        public static final int arcProgressColor = 0x7f040050;
        public static final int arcShowLabel = 0x7f040051;
        public static final int arcShowThumb = 0x7f040052;
        public static final int arcShowTick = 0x7f040053;
        public static final int arcStartAngle = 0x7f040054;
        public static final int arcStrokeCap = 0x7f040055;
        public static final int arcStrokeWidth = 0x7f040056;
        public static final int arcSweepAngle = 0x7f040057;
        public static final int arcThumbColor = 0x7f040058;
        public static final int arcThumbRadius = 0x7f040059;
        public static final int arcThumbRadiusEnlarges = 0x7f04005a;
        public static final int arcThumbStrokeWidth = 0x7f04005b;
        public static final int arcTickOffsetAngle = 0x7f04005c;
        public static final int arcTickPadding = 0x7f04005d;
        public static final int arcTickSplitAngle = 0x7f04005e;
        public static final int arcTickStrokeWidth = 0x7f04005f;
        public static final int avColor = 0x7f04006e;
        public static final int avDensity = 0x7f04006f;
        public static final int avGravity = 0x7f040070;
        public static final int avSpeed = 0x7f040071;
        public static final int avType = 0x7f040072;
        public static final int avWidth = 0x7f040073;
        public static final int colorFont = 0x7f040132;
        public static final int kAnimation = 0x7f0402b5;
        public static final int kAnimationBounciness = 0x7f0402b6;
        public static final int kAnimationSpeed = 0x7f0402b7;
        public static final int kBalloonValuesAnimation = 0x7f0402b8;
        public static final int kBalloonValuesArray = 0x7f0402b9;
        public static final int kBalloonValuesRelativePosition = 0x7f0402ba;
        public static final int kBalloonValuesSlightlyTransparent = 0x7f0402bb;
        public static final int kBalloonValuesTextSize = 0x7f0402bc;
        public static final int kBalloonValuesTimeToLive = 0x7f0402bd;
        public static final int kBorderColor = 0x7f0402be;
        public static final int kBorderWidth = 0x7f0402bf;
        public static final int kCircularIndicatorColor = 0x7f0402c0;
        public static final int kCircularIndicatorRelativePosition = 0x7f0402c1;
        public static final int kCircularIndicatorRelativeRadius = 0x7f0402c2;
        public static final int kClickBehaviour = 0x7f0402c3;
        public static final int kDefaultState = 0x7f0402c4;
        public static final int kEnabled = 0x7f0402c5;
        public static final int kFreeRotation = 0x7f0402c6;
        public static final int kIndicatorColor = 0x7f0402c7;
        public static final int kIndicatorRelativeLength = 0x7f0402c8;
        public static final int kIndicatorWidth = 0x7f0402c9;
        public static final int kKnobCenterColor = 0x7f0402ca;
        public static final int kKnobCenterRelativeRadius = 0x7f0402cb;
        public static final int kKnobColor = 0x7f0402cc;
        public static final int kKnobDrawable = 0x7f0402cd;
        public static final int kKnobDrawableRotates = 0x7f0402ce;
        public static final int kKnobRelativeRadius = 0x7f0402cf;
        public static final int kMaxAngle = 0x7f0402d0;
        public static final int kMinAngle = 0x7f0402d1;
        public static final int kNumberOfStates = 0x7f0402d2;
        public static final int kSelectedStateMarkerColor = 0x7f0402d3;
        public static final int kSelectedStateMarkerContinuous = 0x7f0402d4;
        public static final int kShowBalloonValues = 0x7f0402d5;
        public static final int kStateMarkersAccentColor = 0x7f0402d6;
        public static final int kStateMarkersAccentPeriodicity = 0x7f0402d7;
        public static final int kStateMarkersAccentRelativeLength = 0x7f0402d8;
        public static final int kStateMarkersAccentWidth = 0x7f0402d9;
        public static final int kStateMarkersColor = 0x7f0402da;
        public static final int kStateMarkersRelativeLength = 0x7f0402db;
        public static final int kStateMarkersWidth = 0x7f0402dc;
        public static final int kSwipe = 0x7f0402dd;
        public static final int kSwipeSensitivityPixels = 0x7f0402de;
        public static final int lrcAnimationDuration = 0x7f040350;
        public static final int lrcCurrentTextColor = 0x7f040351;
        public static final int lrcDividerHeight = 0x7f040352;
        public static final int lrcLabel = 0x7f040353;
        public static final int lrcNormalTextColor = 0x7f040354;
        public static final int lrcNormalTextSize = 0x7f040355;
        public static final int lrcPadding = 0x7f040356;
        public static final int lrcPlayDrawable = 0x7f040357;
        public static final int lrcTextGravity = 0x7f040358;
        public static final int lrcTextSize = 0x7f040359;
        public static final int lrcTimeTextColor = 0x7f04035a;
        public static final int lrcTimeTextSize = 0x7f04035b;
        public static final int lrcTimelineColor = 0x7f04035c;
        public static final int lrcTimelineHeight = 0x7f04035d;
        public static final int lrcTimelineTextColor = 0x7f04035e;
        public static final int mtv_entries = 0x7f0403f2;
        public static final int mtv_isAutoDisplay = 0x7f0403f3;
        public static final int mtv_isAutoFit = 0x7f0403f4;
        public static final int stf_animationEnabled = 0x7f0404f2;
        public static final int stf_inAnimation = 0x7f0404f3;
        public static final int stf_outAnimation = 0x7f0404f4;
        public static final int tb_actionPadding = 0x7f040528;
        public static final int tb_actionTextColor = 0x7f040529;
        public static final int tb_actionTextSize = 0x7f04052a;
        public static final int tb_barHeight = 0x7f04052b;
        public static final int tb_centerGravity = 0x7f04052c;
        public static final int tb_dividerColor = 0x7f04052d;
        public static final int tb_dividerHeight = 0x7f04052e;
        public static final int tb_immersive = 0x7f04052f;
        public static final int tb_leftImageResource = 0x7f040530;
        public static final int tb_leftText = 0x7f040531;
        public static final int tb_sideTextColor = 0x7f040532;
        public static final int tb_sideTextPadding = 0x7f040533;
        public static final int tb_sideTextSize = 0x7f040534;
        public static final int tb_subTitleText = 0x7f040535;
        public static final int tb_subTitleTextColor = 0x7f040536;
        public static final int tb_subTitleTextSize = 0x7f040537;
        public static final int tb_titleText = 0x7f040538;
        public static final int tb_titleTextColor = 0x7f040539;
        public static final int tb_titleTextSize = 0x7f04053a;
        public static final int tb_useThemeColor = 0x7f04053b;
        public static final int xui_actionbar_action_padding = 0x7f040600;
        public static final int xui_actionbar_action_text_size = 0x7f040601;
        public static final int xui_actionbar_background = 0x7f040602;

        public static final int xui_actionbar_color = 0x7f040603;
        public static final int xui_actionbar_height = 0x7f040604;
        public static final int xui_actionbar_ic_navigation_back = 0x7f040605;
        public static final int xui_actionbar_immersive = 0x7f040606;
        public static final int xui_actionbar_side_text_padding = 0x7f040607;
        public static final int xui_actionbar_sub_text_size = 0x7f040608;
        public static final int xui_actionbar_text_color = 0x7f040609;
        public static final int xui_actionbar_title_text_size = 0x7f04060a;

        private attr() {
        }

    }

    public static final class drawable {

        public static final int _loading_layout_button = 0x7f08002b;
        public static final int bg_bottom_sheet_rounded = 0x7f080082;
        public static final int bg_dialog_common_tip_corner_white = 0x7f080084;
        public static final int bg_primary_btn = 0x7f080086;
        public static final int bottom_bg_black_alpha = 0x7f080089;
        public static final int bottom_sheet_background = 0x7f08008a;
        public static final int btn_bg_raduis = 0x7f08008b;
        public static final int custom_cursor = 0x7f0800a7;
        public static final int custom_drawer_arrow = 0x7f0800a8;
        public static final int custom_progress_drawable = 0x7f0800a9;
        public static final int custom_scroll_style = 0x7f0800aa;
        public static final int custom_seekbar_track = 0x7f0800ab;
        public static final int custom_thumb_drawable = 0x7f0800ac;
        public static final int dialog_background = 0x7f0800b2;
        public static final int divider = 0x7f0800b3;
        public static final int gradient_background = 0x7f0800b6;

        public static final int ic_about = 0x7f0800b7;
        public static final int ic_action_close_white = 0x7f0800b8;
        public static final int ic_add = 0x7f0800b9;
        public static final int ic_airdsp = 0x7f0800ba;
        public static final int ic_album = 0x7f0800bb;
        public static final int ic_arrow_back_white_24dp = 0x7f0800bd;
        public static final int ic_artist = 0x7f0800be;
        public static final int ic_back = 0x7f0800c1;
        public static final int ic_bluetooth = 0x7f0800c2;
        public static final int ic_clear = 0x7f0800cb;
        public static final int ic_close = 0x7f0800ce;
        public static final int ic_close_white = 0x7f0800cf;
        public static final int ic_comment = 0x7f0800d0;
        public static final int ic_default_head = 0x7f0800d1;
        public static final int ic_delete = 0x7f0800d2;
        public static final int ic_drag_handle = 0x7f0800d5;
        public static final int ic_dsp = 0x7f0800d6;

        public static final int ic_exit = 0x7f0800d7;
        public static final int ic_export2 = 0x7f0800d8;
        public static final int ic_file = 0x7f0800d9;
        public static final int ic_filemanager = 0x7f0800db;
        public static final int ic_folder = 0x7f0800dc;
        public static final int ic_folder2 = 0x7f0800dd;
        public static final int ic_headset = 0x7f0800fe;
        public static final int ic_heart = 0x7f0800ff;
        public static final int ic_import = 0x7f080100;
        public static final int ic_import2 = 0x7f080101;
        public static final int ic_info = 0x7f080102;
        public static final int ic_info2 = 0x7f080103;
        public static final int ic_launcher_background = 0x7f080105;
        public static final int ic_launcher_foreground = 0x7f080106;
        public static final int ic_license = 0x7f080107;
        public static final int ic_listen = 0x7f080108;
        public static final int ic_login_close = 0x7f080109;
        public static final int ic_media_server = 0x7f080111;
        public static final int ic_multi = 0x7f080199;
        public static final int ic_next = 0x7f08019a;
        public static final int ic_password = 0x7f08019b;
        public static final int ic_pause = 0x7f08019c;
        public static final int ic_phone = 0x7f08019d;
        public static final int ic_play = 0x7f08019e;
        public static final int ic_praise = 0x7f08019f;
        public static final int ic_preset = 0x7f0801a0;
        public static final int ic_prev = 0x7f0801a1;
        public static final int ic_reset = 0x7f0801a2;
        public static final int ic_rococonfig = 0x7f0801a3;
        public static final int ic_scan = 0x7f0801a4;
        public static final int ic_search = 0x7f0801a5;

        public static final int ic_settings = 0x7f0801a7;
        public static final int ic_sheet = 0x7f0801a8;
        public static final int ic_song = 0x7f0801a9;
        public static final int ic_song2 = 0x7f0801aa;
        public static final int ic_speaker = 0x7f0801ab;
        public static final int ic_splash_app_logo_xui = 0x7f0801ac;
        public static final int ic_splash_company_logo = 0x7f0801ad;
        public static final int ic_sub = 0x7f0801ae;
        public static final int ic_sure = 0x7f0801af;
        public static final int ic_sure2 = 0x7f0801b0;
        public static final int ic_timer = 0x7f0801b1;
        public static final int ic_timer2 = 0x7f0801b2;
        public static final int ic_tool = 0x7f0801b3;
        public static final int ic_video = 0x7f0801b5;
        public static final int ic_web = 0x7f0801be;
        public static final int ic_web_back = 0x7f0801bf;
        public static final int ic_web_close = 0x7f0801c0;
        public static final int ic_web_more = 0x7f0801c1;
        public static final int icon_arrow_right_grey = 0x7f0801c2;
        public static final int icon_tip = 0x7f0801c5;
        public static final int img_guide_tip_top = 0x7f0801c6;
        public static final int knob = 0x7f0801c8;
        public static final int knob2 = 0x7f0801c9;
        public static final int knob3 = 0x7f0801ca;
        public static final int knob3off = 0x7f0801cb;
        public static final int knob3on = 0x7f0801cc;
        public static final int knob4 = 0x7f0801cd;
        public static final int knob5 = 0x7f0801ce;
        public static final int knob6 = 0x7f0801cf;
        public static final int knob_image = 0x7f0801d0;
        public static final int knobnd = 0x7f0801d1;

        public static final int logo_text = 0x7f0801d2;
        public static final int mini_close = 0x7f080234;
        public static final int mini_next = 0x7f080235;
        public static final int mini_next2 = 0x7f080236;
        public static final int mini_pause = 0x7f080237;
        public static final int mini_pause2 = 0x7f080238;
        public static final int mini_play = 0x7f080239;
        public static final int mini_play2 = 0x7f08023a;
        public static final int mini_previous = 0x7f08023b;
        public static final int mini_queue = 0x7f08023c;
        public static final int mini_queue2 = 0x7f08023d;
        public static final int player_float_ctrl = 0x7f08028f;
        public static final int playing_dsp = 0x7f080290;
        public static final int playing_location = 0x7f080291;
        public static final int playing_next = 0x7f080292;
        public static final int playing_play = 0x7f080293;
        public static final int playing_playlist = 0x7f080294;
        public static final int playing_prev = 0x7f080295;
        public static final int playing_se = 0x7f080296;
        public static final int playing_stop = 0x7f080297;
        public static final int playing_volume_add = 0x7f080298;
        public static final int playing_volume_reduce = 0x7f080299;
        public static final int playmodel_normal = 0x7f08029a;
        public static final int playmodel_random = 0x7f08029b;
        public static final int playmodel_repeat = 0x7f08029c;
        public static final int radius_style_alpha = 0x7f08029d;
        public static final int roco_agree = 0x7f08029e;
        public static final int roco_back = 0x7f08029f;
        public static final int roco_clear = 0x7f0802a0;
        public static final int roco_dsp_thumb = 0x7f0802a1;
        public static final int roco_hifi = 0x7f0802a2;
        public static final int roco_ic_navigation_back_white = 0x7f0802a3;
        public static final int roco_item_playing_status = 0x7f0802a4;
        public static final int roco_knob = 0x7f0802a5;
        public static final int roco_select = 0x7f0802a6;
        public static final int roco_selected = 0x7f0802a7;
        public static final int dranenex = 0x7f0802a8;
        public static final int dranenex_round = 0x7f0802a9;
        public static final int rounded_searchview = 0x7f0802aa;
        public static final int screen_onboarding = 0x7f0802ab;
        public static final int stf_ic_empty = 0x7f0802ac;
        public static final int stf_ic_error = 0x7f0802ad;
        public static final int stf_ic_location_off = 0x7f0802ae;
        public static final int stf_ic_offline = 0x7f0802af;
        public static final int switchcompat_track = 0x7f0802b0;
        public static final int thumb = 0x7f0802b2;
        public static final int xui_config_color_blue_btn_disable = 0x7f0802b7;
        public static final int xui_config_color_primary_btn_normal = 0x7f0802b8;
        public static final int xui_config_color_primary_btn_touch = 0x7f0802b9;
        public static final int z = 0x7f0802ba;

        private drawable() {
        }

    }

    public static final class color {
        public static final int bg_press = 0x7f060021;
        public static final int checkbox_tint = 0x7f060035;
        public static final int colorAccent = 0x7f060036;
        public static final int colorDescript = 0x7f060037;
        public static final int colorDisable = 0x7f060038;
        public static final int colorPress = 0x7f060039;
        public static final int colorPrimary = 0x7f06003a;
        public static final int colorSub = 0x7f06003b;
        public static final int colorThird = 0x7f06003c;
        public static final int colorWhite = 0x7f06003d;

        public static final int selector_round_button_main_theme_color = 0x7f06032a;
        public static final int selector_tab_text_color = 0x7f06032b;
        public static final int switch_thumb_tint = 0x7f060332;

        public static final int switch_track_decoration = 0x7f060333;
        public static final int switch_track_tint = 0x7f060334;
        public static final int switchcompat_thumb_selector = 0x7f060335;
        public static final int switchcompat_track_selector = 0x7f060336;

        private color() {
        }
    }

    public static final class dimen {
        public static final int config_margin_10dp = 0x7f07005f;
        public static final int config_margin_12dp = 0x7f070060;
        public static final int config_margin_14dp = 0x7f070061;
        public static final int config_margin_16dp = 0x7f070062;
        public static final int config_margin_18dp = 0x7f070063;
        public static final int config_margin_20dp = 0x7f070064;
        public static final int config_margin_24dp = 0x7f070065;
        public static final int config_margin_30dp = 0x7f070066;
        public static final int config_margin_4dp = 0x7f070067;
        public static final int config_margin_5dp = 0x7f070068;
        public static final int config_margin_6dp = 0x7f070069;
        public static final int config_margin_8dp = 0x7f07006a;
        public static final int config_margin_horizontal = 0x7f07006b;
        public static final int config_padding_10dp = 0x7f07006c;
        public static final int config_padding_12dp = 0x7f07006d;
        public static final int config_padding_14dp = 0x7f07006e;
        public static final int config_padding_16dp = 0x7f07006f;
        public static final int config_padding_18dp = 0x7f070070;
        public static final int config_padding_20dp = 0x7f070071;
        public static final int config_padding_24dp = 0x7f070072;
        public static final int config_padding_30dp = 0x7f070073;
        public static final int config_padding_4dp = 0x7f070074;
        public static final int config_padding_5dp = 0x7f070075;
        public static final int config_padding_6dp = 0x7f070076;
        public static final int config_padding_8dp = 0x7f070077;
        public static final int default_btn_view_radius_phone = 0x7f070079;
        public static final int fab_margin = 0x7f0700ac;

        private dimen() {
        }

    }
}
