package databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dranenex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Inflates each hand-written binding's layout into its binding and checks that no view field is
 * null. Bindings with a static inflate or bind are built through it; the others take their views
 * from the fragment that inflates them, so the test looks up the same ids, in the order the
 * fragment passes them, and calls the constructor. A binding whose class is not in the build yet
 * is skipped.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsInflateTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> bindings() {
        // binding class, layout, how it is built, the constructor's view ids after the root
        // ("" where the fragment passes the root again)
        List<Object[]> all = Arrays.asList(new Object[][] {
            {"app.databinding.ListToolbarBinding", "fragment_dsp_bt", "inflate", null},
            {"app.databinding.RecyclerToolbarBinding", "fragment_dsp_sustainer", "inflate", null},
            {"app.databinding.SectionBinding", "fragment_page_one", "inflate", null},
            {"app.databinding.DspCompressorBinding", "dsp_compressor", "inflate", null},
            {"app.databinding.DspDeviceVolumeEnhanceBinding", "fragment_dsp_device_volume_enhance", "ctor", new String[] {"not_support_view", "recycler_view", "toolbar"}},
            {"app.databinding.DspDifferentSurroundBinding", "fragment_dsp_different_surround", "ctor", new String[] {"direction", "recycler_view", "toolbar"}},
            {"app.databinding.DspExciterBinding", "fragment_dsp_exciter", "ctor", new String[] {"recycler_view", "toolbar"}},
            {"app.databinding.DspGraphicEqBinding", "fragment_dsp_graphic_eq", "ctor", new String[] {"chart", "mode", "number", "preamp_title", "recycler_view", "seekbar", "toolbar"}},
            {"app.databinding.DspHaasSurroundBinding", "fragment_dsp_haas_surround", "inflate", null},
            {"app.databinding.DspParametricEqBinding", "fragment_dsp_parametric_eq", "ctor", new String[] {"band_width_type", "chart", "delete", "filter_type", "info", "knob_freq", "knob_gain", "knob_q", "listview", "preamp", "preamp_title", "preamp_value", "switch_btn", "toolbar", "view"}},
            {"app.databinding.DspSeBinding", "dsp_se", "inflate", null},
            {"app.databinding.DspSurroundBinding", "fragment_dsp_roco_surround", "ctor", new String[] {"recycler_view", "toolbar"}},
            {"app.databinding.ExceptionFragmentBinding", "exception_fragment", "ctor", new String[] {"content", "exitButton", "sendButton"}},
            {"app.databinding.FragmentCustomFolder2Binding", "fragment_custom_folder2", "ctor", new String[] {"recycler_view", "toolbar"}},
            {"app.databinding.FragmentCustomFolderBinding", "fragment_custom_folder", "ctor", new String[] {"recycler_view", "toolbar"}},
            {"app.databinding.FragmentDemoBinding", "fragment_demo", "ctor", new String[] {"knob", "knobView", "rocoKnob", "toolbar"}},
            {"app.databinding.FragmentDspCrossFeedBinding", "fragment_dsp_cross_feed", "inflate", null},
            {"app.databinding.FragmentDspDcRemoveBinding", "fragment_dsp_dc_remove", "inflate", null},
            {"app.databinding.FragmentFolderV2Binding", "fragment_folder_v2", "ctor", new String[] {"recycler_view", "toolbar"}},
            {"app.databinding.FragmentServerBinding", "fragment_server", "ctor", new String[] {"recycler_view", "toolbar"}},
            {"app.databinding.FragmentServerWebDavBinding", "fragment_server_web_dav", "ctor", new String[] {"recycler_view", "toolbar"}},
            {"app.databinding.FragmentSettingsBinding", "settings", "inflate", null},
            {"app.databinding.FragmentSheetBinding", "fragment_sheet", "ctor", new String[] {"recycler_view"}},
            {"app.databinding.FragmentSubBinding", "fragment_sub", "ctor", new String[] {"price_desc", "price_title", "sub_layout", "sub_time", "sub_time_view", "toolbar"}},
            {"app.databinding.FragmentThreeSpecBinding", "fragment_socket", "ctor", new String[] {"webView"}},
            {"app.databinding.FragmentToolBinding", "fragment_tool", "ctor", new String[] {"cue_split", "toolbar", "transcode"}},
            {"app.databinding.ImpulseFragmentBinding", "fragment_dsp_impulse", "inflate", null},
            {"app.databinding.OverDriveFragmentBinding", "fragment_dsp_over_drive", "inflate", null},
            {"app.databinding.PlayingQueueFragmentBinding", "playing_queue_fragment", "bind", null},
            {"bindings.CrossFeedBinding", "cross_feed", "ctor", new String[] {"mix_increase_button", "nature_hs_freq_increase_button", "btn_action", "btn_action_with_icon", "nature_lp_pre_gain_increase_button", "format_type", "enable_switch", "preset_roco_professional_device", "preset_roco_super_bass", "record_pos_description", "record_pos_switch_btn", "mpm_third_row", "mpm_fourth_row", "sb_parent_layout", "scale", "scan_btn", "nature_lp_pre_gain_seek_bar", "se_btn", "search", "mix_decrease_button2", "nature_hs_freq_decrease_button", "nature_hs_gain_decrease_button", "nature_hs_pre_gain_decrease_button", "tv_avatar", "view2", "state_layout"}},
            {"bindings.LoudnessBinding", "loudness", "ctor", new String[] {"seek_bar", "view2", "state_layout"}},
            {"databinding.CloseAccountBinding", "fragment_close_account", "inflate", null},
            {"databinding.CurrentPlaySongListBinding", "fragment_current_play_song_list", "inflate", null},
            {"databinding.DelayReverbBinding", "delay_reverb", "ctor", new String[] {"enable_switch", "header", "iv_back", "feedback", "back_direction", "mix_decrease_button", "feedback_down", "title", "toolbar", "toolbar_title", "view2", "state_layout"}},
            {"databinding.DiffBinding", "diff", "ctor", new String[] {"back_direction", "header", "direction_check_box", "enable_switch", "title", "view2", "state_layout"}},
            {"databinding.DspBinding", "dsp", "inflate", null},
            {"databinding.DspBmtBinding", "fragment_dsp_bmt", "ctor", new String[] {"recycler_view", "toolbar"}},
            {"databinding.DspFourPoleBinding", "fragment_dsp_four_pole", "inflate", null},
            {"databinding.DspFourPoleVariationBinding", "fragment_dsp_four_pole_variation", "inflate", null},
            {"databinding.DualStateVariableBinding", "fragment_dual_state_variable", "inflate", null},
            {"databinding.ExciterBinding", "fragment_exciter", "ctor", new String[] {"brightness_plus", "damp_plus", "freq_plus", "gain_plus", "hardness_plus", "brightness", "damp", "enable", "type", "freq", "gain", "hardness", "brightness_sub", "damp_sub", "freq_sub", "gain_sub", "hardness_sub", "reset", "statefulLayout"}},
            {"databinding.FatigueBinding", "fragment_fatigue", "ctor", new String[] {}},
            {"databinding.FeedbackBinding", "fragment_feedback", "inflate", null},
            {"databinding.FileBinding", "fragment_file", "inflate", null},
            {"databinding.FlangerBinding", "flanger", "ctor", new String[] {"enable_switch", "header", "feedback", "normalize_checkbox", "reverb_lfofreq", "back_direction", "feedback_down", "lfodepth_down", "lfofreq_down", "title", "toolbar_title", "lfodepth_up", "lfofreq_up", "view2", "state_layout"}},
            {"databinding.FragmentAccountBinding", "fragment_account", "ctor", new String[] {"logout_btn"}},
            {"databinding.FragmentCompressorBinding", "fragment_compressor", "ctor", new String[] {"addAttack", "addKnee", "addOutput", "addRatio", "addRelease", "addThreshold", "attack", "enable", "knee", "output", "ratio", "reduceAttack", "reduceKnee", "reduceOutput", "reduceRatio", "reduceRelease", "reduceThreshold", "release", "reset", "stateful", "threshold"}},
            {"databinding.FragmentDspBinding", "fragment_dsp", "ctor", new String[] {"recycler", "toolbar"}},
            {"databinding.FragmentFirBinding", "fir", "ctor", new String[] {"content", "control_view", "sample_length_text", "enable_switch", "kaiser_layout", "no_network_view_tv", "kaiser_length_text", "line_length_seek_bar", "line_length_text", "num", "spectrum_view", "optimize_type_button", "common_threshold_seek_bar", "common_threshold_text", "common_threshold_layout", "path", "view2", "rms_threshold_seek_bar", "volume_add", "rms_threshold_layout", "sample_op_check_box", "sample_rate_seek_bar", "sample_rate_text", "sample_rate_layout", "choose_file_button", "state_layout"}},
            {"databinding.FragmentGraphicEqBinding", "graphic_eq", "ctor", new String[] {"chart2", "enable_switch", "recycler_view2", "mode_button", "view2"}},
            {"databinding.FragmentHaasSurroundBinding", "dialog_autoeq", "ctor", new String[] {"enable_switch", "copy", "header", "preset_roco_professional_device", "button", "back_direction", "mix_increase_button", "timer_60_btn", "title", "mix_decrease_button2", "view2", "state_layout"}},
            {"databinding.FragmentHighLowBinding", "dialog_common", "ctor", new String[] {"enable_switch", "low_gain_bar", "high_gain_bar", "auto_output_checkbox", "button1", "timer_btn", "button3", "view2", "state_layout"}},
            {"databinding.FullgainBinding", "fullgain", "ctor", new String[] {"enable_switch", "seek_bar", "gain_down", "transcode", "view2", "state_layout"}},
            {"databinding.LimiterBinding", "dialog_file_info", "ctor", new String[] {"gain_down", "dynamic", "enable_switch", "seek_bar", "transcode", "view2", "state_layout"}},
            {"databinding.ManagerToneconfigBinding", "fragment_dsp_graphic_eq_item", "ctor", new String[] {"state_layout"}},
            {"databinding.NewAccountBinding", "fragment_dsp_pulse", "ctor", new String[] {"get_code_button", "phone_hint_view", "verify_code_input", "newGetCodeButton", "set_theme_description", "setting", "share", "verifyButton", "submitButton"}},
            {"databinding.OtherSettingsBinding", "fragment_dsp_se", "ctor", new String[] {"float_title", "floatSwitch", "lyricsSwitch", "lyrics_title"}},
            {"databinding.OverDriveBinding", "dialog_filter_info", "ctor", new String[] {"enable_switch", "level_progress", "drive_progress", "tone", "id_7f090090", "cardView", "checkbox_container", "level_step_up_button", "tv_previous", "username", "view2", "state_layout"}},
            {"databinding.PanBinding", "dialog_get_start", "ctor", new String[] {"enable_switch", "pan_progress", "id_7f09009e", "tv_protocol_text", "view2", "state_layout"}},
            {"databinding.PhaserBinding", "fragment_phaser", "inflate", null},
            {"databinding.PlayFragmentBinding", "fragment_folder_v2", "ctor", new String[] {"lbtn_position_ordinal", "play_next", "", "iv_play", "btn_mode", "playlist", "position", "play_pre", "seekbar", "v_click_interval", "btn_dsp", "iv_sound_effect", "vp"}},
            {"databinding.PlayFragmentInfoBinding", "fragment_edit_song", "ctor", new String[] {"current_text", "info", "btn_diy", "duration2", "format2", "fullscreen_icon", "toFullscreen", "path", "sample_rate", "artist2", "size2", "book_name_song"}},
            {"databinding.PlayFragmentLandBinding", "fragment_exception", "ctor", new String[] {"duration2", "lyric_text", "shine_button", "", "play_button", "play_mode_button", "play_list_button", "position", "previous_button", "seek_bar2", "book_name_song", "song_info_text", "id_7f090480", "dsp_button", "effect_button", "view_pager2"}},
            {"databinding.PlayFragmentLyricLandBinding", "fragment_feature", "ctor", new String[] {"lrc_view", "book_name_song"}},
            {"databinding.PlayFragmentLyricV1Binding", "fragment_feature_item", "ctor", new String[] {"lrc_view", "book_name_song"}},
            {"databinding.PlayFragmentOptionLandBinding", "fragment_float", "ctor", new String[] {"vertical_horizontal", "replay_a", "video_checkbox", "view", "skip_back", "skip_forward", "skip_intervals", "book_name_song", "volume_reduction", "volume_increase", "volume_bar"}},
            {"databinding.PlayFragmentSpecBinding", "fragment_folder", "ctor", new String[] {"circlebuffer_auto", "duration_text", "lyric_text", "book_name_song", "song_info_text", "show_bar"}},
            {"databinding.PlayInfoLandBinding", "play_info_land", "ctor", new String[] {"current_text", "info", "diy", "duration2", "format2", "fullscreen_icon", "fullscreenLayout", "path", "sample_rate", "artist2", "size2", "book_name_song"}},
            {"databinding.PlayOptionV1Binding", "fragment_float_lyrics", "ctor", new String[] {"vertical_horizontal", "replay_a", "video_checkbox", "view", "skip_back", "skip_forward", "skip_intervals", "book_name_song", "volume_reduction", "volume_increase", "volume_bar"}},
            {"databinding.PlaySpecLandBinding", "fragment_float_visualizer", "ctor", new String[] {"circlebuffer_auto", "duration_text", "show_bar"}},
            {"databinding.PlayingVisualizationBinding", "fragment_playing_visualization", "ctor", new String[] {"spectrum_view", "view2", "view3"}},
            {"databinding.ProfileFragmentBinding", "fragment_license", "ctor", new String[] {"auto_close_btn", "about_btn", "account_btn", "about_ext", "feedback_btn", "scan_btn", "settings_btn"}},
            {"databinding.ScanBinding", "fragment_scan", "ctor", new String[] {"custom_btn", "custom_checkbox", "duration_checkbox", "filesize_checkbox", "media_store_checkbox", "scan_btn", "scan_count_detail", "scan_folder_detail", "scan_progress_view", "toolbar", "video_checkbox"}},
            {"databinding.ScanSongByFileBinding", "fragment_scan_song_by_file", "inflate", null},
            {"databinding.ScanSongOldBinding", "fragment_playing_lyrics", "ctor", new String[] {"loading_layout", "check_box", "start_button", "stop_button", "path_view2", "progress_view"}},
            {"databinding.SearchBinding", "fragment_playing_visualization", "ctor", new String[] {"nav_speaker", "timer_50_btn", "search_view2"}},
            {"databinding.SimpleEffectBinding", "fragment_simple_effect", "inflate", null},
            {"databinding.SingleFragmentBinding", "fragment_single", "inflate", null},
            {"databinding.SongListFragmentBinding", "fragment_song_list", "inflate", null},
            {"databinding.SongListSongBinding", "fragment_dsp_compressor", "ctor", new String[] {"root_layout", "btn_select_all", "samplerate", "samplerate_view", "vertical_drag_layout"}},
            {"databinding.StateVariableBinding", "fragment_state_variable", "inflate", null},
            {"databinding.StereoEnhancaBinding", "fragment_stereo_enhanca", "inflate", null},
            {"databinding.StereoPannerBinding", "dialog_sheet", "ctor", new String[] {"enable_switch", "timer_10_btn", "time2", "range_add", "checkbox_btn", "tv_title", "user", "view2", "state_layout"}},
            {"databinding.StereoReverbBinding", "dialog_sheet_item", "ctor", new String[] {"back", "dry_add", "room_add", "choose_count", "choose_pulse_btn", "damp", "iv_avatar", "enable_switch", "timer_view", "dry_reduce", "room_reduce", "wet_reduce", "width_reduce", "view2", "volume_reduce", "state_layout", "wet", "width"}},
            {"databinding.StorageBinding", "storage", "ctor", new String[] {"recyclerView", "toolbar"}},
            {"databinding.TestBinding", "fragment_service_protocol", "ctor", new String[] {"seek_bar"}},
            {"databinding.ThemeBinding", "fragment_settings", "ctor", new String[] {"empty_view_tv", "btn_default"}},
            {"databinding.Tube6N16BBinding", "fragment_agentweb", "ctor", new String[] {"enable_switch", "current_position", "feedback", "seek_bar", "tone", "auto_rotate", "feedback_down", "gain_down", "checkbox_container", "timer_control", "toolbar_title", "transcode", "username", "view2", "state_layout"}},
            {"databinding.UDiskFragmentBinding", "fragment_sheet", "ctor", new String[] {"circle_buffer_submenu", "list_view", "root_layout", "btn_select_all", "samplerate", "samplerate_view", "vertical_drag_layout", "state_layout"}},
            {"k3.Eq2Binding", "fragment_eq2", "ctor", new String[] {"lineChart", "recyclerView"}},
            {"k3.FragmentTubeBinding", "fragment_about", "ctor", new String[] {"tube_switch", "dist_seek_bar", "gain_seek_bar", "mix_seek_bar", "q_seek_bar", "dist_minus", "gain_minus", "mix_minus", "q_minus", "dist_plus", "gain_plus", "mix_plus", "q_plus", "reset_button", "stateful_layout"}},
            {"k3.TimeScaleBinding", "dialog_song_info", "ctor", new String[] {"enable_switch", "submit_cdk_btn", "progress", "cb_ignore", "chart", "tv_sign", "up_surround", "view2", "state_layout"}},
            {"k3.ToneBinding", "dialog_tone_config", "ctor", new String[] {}},
        });
        // Only the bindings that are in the build are listed (their classes compile); the older
        // version's three root conflicts cannot be built at all.
        List<Object[]> built = new java.util.ArrayList<>();
        for (Object[] row : all) {
            String name = (String) row[0];
            if (!ROOT_CONFLICTS.contains(name)
                    && BindingsInflateTest.class.getClassLoader().getResource(name.replace('.', '/') + ".class") != null) {
                built.add(row);
            }
        }
        return built;
    }

    private final String className;
    private final String layout;
    private final String mode;
    private final String[] ids;

    public BindingsInflateTest(String className, String layout, String mode, String[] ids) {
        this.className = className;
        this.layout = layout;
        this.mode = mode;
        this.ids = ids;
    }

    /**
     * Older-version fragments that inflate, by number, a layout the current app also inflates and
     * cast its root to another class (PlayFragmentV1: LinearLayoutCompat where FolderFragmentV2 casts
     * fragment_folder_v2 to LinearLayout; SearchFragment: FrameLayout where
     * PlayingVisualizationFragment casts fragment_playing_visualization to LinearLayout;
     * ProfileFragment: SmartRefreshLayout where LicenseFragment casts fragment_license to LinearLayout). One root
     * cannot be both, the current app's page keeps its root, so these two cannot be built.
     */
    private static final List<String> ROOT_CONFLICTS = Arrays.asList(
            "databinding.PlayFragmentBinding", "databinding.SearchBinding", "databinding.ProfileFragmentBinding");

    @Test
    public void inflatesWithEveryViewFound() throws Exception {
        Class<?> type = Class.forName(className);
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
        assertTrue("layout " + layout, layoutId != 0);
        FrameLayout parent = new FrameLayout(context);
        Object binding = build(type, context, inflater, layoutId, parent);
        assertNotNull(((z1.a_2) binding).getRoot());
        for (Field field : type.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                assertNotNull(className + "." + field.getName(), field.get(binding));
            }
        }
    }

    private Object build(Class<?> type, Context context, LayoutInflater inflater, int layoutId,
                         FrameLayout parent) throws Exception {
        Object binding;
        if (mode.equals("inflate")) {
            Method inflate = type.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class);
            binding = inflate.invoke(null, inflater, parent, false);
        } else if (mode.equals("bind")) {
            View root = inflater.inflate(layoutId, parent, false);
            binding = type.getMethod("bind", View.class).invoke(null, root);
        } else {
            View root = inflater.inflate(layoutId, parent, false);
            Constructor<?> constructor = type.getConstructors()[0];
            Class<?>[] params = constructor.getParameterTypes();
            Object[] args = new Object[params.length];
            args[0] = root;
            for (int i = 0; i < ids.length; i++) {
                View view = root;
                if (!ids[i].isEmpty()) {
                    int id = context.getResources().getIdentifier(ids[i], "id", context.getPackageName());
                    view = root.findViewById(id);
                    assertNotNull(layout + " has no view " + ids[i], view);
                }
                assertTrue(layout + ": " + ids[i] + " is a " + view.getClass().getName() + ", not a "
                        + params[i + 1].getName(), params[i + 1].isInstance(view));
                args[i + 1] = view;
            }
            assertTrue(layout + " root is a " + root.getClass().getName(), params[0].isInstance(root));
            binding = constructor.newInstance(args);
        }
        return binding;
    }
}
