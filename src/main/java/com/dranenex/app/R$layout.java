package com.dranenex.app;

/**
 * Constant holder mapping each layout name to its resource ID, read through calls such as
 * setContentView or LayoutInflater.inflate. Every value follows the Android 0xPPTTEEEE form:
 * package byte 0x7f, type byte 0x0c for layouts here, and a 16-bit entry index. Each name is the
 * layout's resource name, so renaming a field without renaming the resource breaks the lookup. The
 * resource build assigns the IDs and may change them between builds, so never store them in
 * preferences, databases or saved state.
 */
public final class R$layout {
    /**
     * These are compile-time constants, so javac copies each value into every class that reads it.
     * Editing a value here without recompiling those classes leaves them using the old ID.
     */
    public static final int activity_action = 0x7f0c001c;
    public static final int activity_agent_web = 0x7f0c001d;
    public static final int activity_main = 0x7f0c001e;
    public static final int activity_play = 0x7f0c001f;
    public static final int activity_splash = 0x7f0c0020;
    public static final int activity_video = 0x7f0c0021;
    public static final int adapter_album_item = 0x7f0c0022;
    public static final int adapter_artist_item = 0x7f0c0023;
    public static final int adapter_custom_folder_item = 0x7f0c0024;
    public static final int adapter_custom_folder_item2 = 0x7f0c0025;
    public static final int adapter_dsp_autoeq_item = 0x7f0c0026;
    public static final int adapter_dsp_item = 0x7f0c0027;
    public static final int adapter_dsp_parametric_eq_item = 0x7f0c0028;
    public static final int adapter_dsp_se_item = 0x7f0c0029;
    public static final int adapter_edit_song_item_common = 0x7f0c002a;
    public static final int adapter_edit_song_item_lyrics = 0x7f0c002b;
    public static final int adapter_folder_item = 0x7f0c002c;
    public static final int adapter_folder_item_v2 = 0x7f0c002d;
    public static final int adapter_item_simple_list_2 = 0x7f0c002e;
    public static final int adapter_mediasever_file_item = 0x7f0c002f;
    public static final int adapter_mediasever_item = 0x7f0c0030;
    public static final int adapter_scan_folder_item = 0x7f0c0031;
    public static final int adapter_setting_color_item = 0x7f0c0032;
    public static final int adapter_sheet_item = 0x7f0c0033;
    public static final int adapter_simple_item = 0x7f0c0034;
    public static final int adapter_song_item = 0x7f0c0035;
    public static final int adapter_song_item_v2 = 0x7f0c0036;
    /**
     * Indices need not be contiguous: 0x7f0c0036 is followed by 0x7f0c003b. Code must not reach a
     * layout by adding an offset to another layout's ID; use the named field.
     */
    public static final int chart_marker = 0x7f0c003b;
    public static final int dialog_autoeq = 0x7f0c004e;
    public static final int dialog_common = 0x7f0c004f;
    public static final int dialog_file_info = 0x7f0c0050;
    public static final int dialog_filter_info = 0x7f0c0051;
    public static final int dialog_get_start = 0x7f0c0052;
    public static final int dialog_guide_tips = 0x7f0c0053;
    public static final int dialog_input_layout = 0x7f0c0054;
    public static final int dialog_rococonfig_item = 0x7f0c0055;
    public static final int dialog_setting_color = 0x7f0c0056;
    public static final int dialog_sheet = 0x7f0c0057;
    public static final int dialog_sheet_item = 0x7f0c0058;
    public static final int dialog_song_info = 0x7f0c0059;
    public static final int dialog_timer = 0x7f0c005a;
    public static final int dialog_tone_config = 0x7f0c005b;
    public static final int dialog_webdav_edit = 0x7f0c005c;
    public static final int fragment_about = 0x7f0c005d;
    public static final int fragment_agentweb = 0x7f0c005e;
    public static final int fragment_air_dsp = 0x7f0c005f;
    public static final int fragment_album = 0x7f0c0060;
    public static final int fragment_artist = 0x7f0c0061;
    public static final int fragment_custom_folder = 0x7f0c0062;
    public static final int fragment_custom_folder2 = 0x7f0c0063;
    public static final int fragment_demo = 0x7f0c0064;
    public static final int fragment_demo_file = 0x7f0c0065;
    public static final int fragment_dsp = 0x7f0c0066;
    public static final int fragment_dsp_ambisonic = 0x7f0c0067;
    public static final int fragment_dsp_bmt = 0x7f0c0068;
    public static final int fragment_dsp_bt = 0x7f0c0069;
    public static final int fragment_dsp_compressor = 0x7f0c006a;
    public static final int fragment_dsp_crossfeed = 0x7f0c006b;
    public static final int fragment_dsp_dcremover = 0x7f0c006c;
    public static final int fragment_dsp_device_volume_enhance = 0x7f0c006d;
    public static final int fragment_dsp_different_surround = 0x7f0c006e;
    public static final int fragment_dsp_exciter = 0x7f0c006f;
    public static final int fragment_dsp_four_pole = 0x7f0c0070;
    public static final int fragment_dsp_four_pole_variation = 0x7f0c0071;
    public static final int fragment_dsp_graphic_eq = 0x7f0c0072;
    public static final int fragment_dsp_graphic_eq_item = 0x7f0c0073;
    public static final int fragment_dsp_haas_surround = 0x7f0c0074;
    public static final int fragment_dsp_overdrive = 0x7f0c0075;
    public static final int fragment_dsp_parametric_eq = 0x7f0c0076;
    public static final int fragment_dsp_pulse = 0x7f0c0077;
    public static final int fragment_dsp_roco_surround = 0x7f0c0078;
    public static final int fragment_dsp_se = 0x7f0c0079;
    public static final int fragment_dsp_sustainer = 0x7f0c007a;
    public static final int fragment_edit_song = 0x7f0c007b;
    public static final int fragment_exception = 0x7f0c007c;
    public static final int fragment_feature = 0x7f0c007d;
    public static final int fragment_feature_item = 0x7f0c007e;
    public static final int fragment_float = 0x7f0c007f;
    public static final int fragment_float_lyrics = 0x7f0c0080;
    public static final int fragment_float_visualizer = 0x7f0c0081;
    public static final int fragment_folder = 0x7f0c0082;
    public static final int fragment_folder_v2 = 0x7f0c0083;
    public static final int fragment_license = 0x7f0c0084;
    public static final int fragment_opensource = 0x7f0c0085;
    public static final int fragment_page_one = 0x7f0c0086;
    public static final int fragment_page_two = 0x7f0c0087;
    public static final int fragment_playing = 0x7f0c0088;
    public static final int fragment_playing_album = 0x7f0c0089;
    public static final int fragment_playing_info = 0x7f0c008a;
    public static final int fragment_playing_lyrics = 0x7f0c008b;
    public static final int fragment_playing_option = 0x7f0c008c;
    public static final int fragment_playing_queue = 0x7f0c008d;
    public static final int fragment_playing_visualization = 0x7f0c008e;
    public static final int fragment_playingbak = 0x7f0c008f;
    public static final int fragment_preference_item_first_level = 0x7f0c0090;
    public static final int fragment_preference_item_second_level = 0x7f0c0091;
    public static final int fragment_preference_item_second_level_item = 0x7f0c0092;
    public static final int fragment_pulldown_web = 0x7f0c0093;
    public static final int fragment_queue = 0x7f0c0094;
    public static final int fragment_queue_item = 0x7f0c0095;
    public static final int fragment_scan = 0x7f0c0096;
    public static final int fragment_server = 0x7f0c0097;
    public static final int fragment_server_webdav = 0x7f0c0098;
    public static final int fragment_service_protocol = 0x7f0c0099;
    public static final int fragment_settings = 0x7f0c009a;
    public static final int fragment_sheet = 0x7f0c009b;
    public static final int fragment_socket = 0x7f0c009c;
    public static final int fragment_song = 0x7f0c009d;
    public static final int fragment_song_info = 0x7f0c009e;
    public static final int fragment_song_single = 0x7f0c009f;
    public static final int fragment_storage_device = 0x7f0c00a0;
    public static final int fragment_sub = 0x7f0c00a1;
    public static final int fragment_tool = 0x7f0c00a2;
    public static final int fragment_transcode = 0x7f0c00a3;
    public static final int gcv_layout_image = 0x7f0c00a4;
    public static final int gcv_layout_title = 0x7f0c00a5;
    public static final int include_navigation_header = 0x7f0c00a8;
    public static final int include_toolbar_web = 0x7f0c00a9;
    public static final int layout_main_content = 0x7f0c00aa;
    /**
     * IDs run in name order here, so 0x7f0c00aa to 0x7f0c00d6 is a jump in index, not a bad value.
     * Only the full ID is meaningful to the resource lookup.
     */
    public static final int msv_layout_empty_view = 0x7f0c00d6;
    public static final int msv_layout_error_view = 0x7f0c00d7;
    public static final int msv_layout_loading_view = 0x7f0c00d8;
    public static final int msv_layout_no_network_view = 0x7f0c00d9;
    public static final int preference_dsp_item = 0x7f0c010a;
    public static final int stf_template = 0x7f0c010e;
    public static final int widget_layout = 0x7f0c0113;
    public static final int xui_layout_cookie = 0x7f0c0116;
    public static final int xui_layout_stateful_template = 0x7f0c0117;

    /**
     * The private constructor keeps this class a pure namespace; it is never instantiated.
     */
    private R$layout() {
    }
}
