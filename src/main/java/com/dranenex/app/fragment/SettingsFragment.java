/*
 * A settings page that loads each stored preference into its switch or label and writes the
 * preference back when the user changes it. Language, theme and theme colour are picked in
 * single-choice dialogs. Confirming one of these dialogs stores an index and relaunches the app
 * 500 ms later. The three floating-window switches are handled by nested listener classes. These
 * listeners check the overlay permission, ask for it through getPerm, and share the agreeShowTop
 * flag with it so that a switch forced off after a refusal only stores false. The public static
 * methods run the same handlers from outside an instance and take the fragment as a parameter.
 */
package com.dranenex.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.language.MultiLanguages;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.constant.GlobalConstans;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.ColorItem;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.utils.ToastUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import app.databinding.FragmentSettingsBinding;

import app.media.AudioFocusHelper;
import app.media.PlaybackUi;

import app.ui.list.ColorAdapter;

@Page(anim = CoreAnim.slide)
public class SettingsFragment extends BaseFragment<FragmentSettingsBinding> implements View.OnClickListener {

    /**
     * Cleared when the overlay permission is refused or its explanation dialog is closed, and set
     * again once it is granted. The switch listeners test it so that a switch turned off by that
     * refusal stores false without calling a hide method.
     */
    private boolean agreeShowTop = true;

    /**
     * Sets the toolbar title and makes the navigation icon pop this page; it returns null rather
     * than a TitleBar.
     */
    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(R.string.settings);
        binding.toolbar.setNavigationOnClickListener(v -> popToBack());

        return null;
    }

    /**
     * Each row is filled from storage before its listener is attached, so these setChecked calls
     * do not fire listeners; afterwards every listener writes the new state back under the same
     * key it was read from.
     */
    @Override
    public void initViews() {
        binding.languageItem.setOnClickListener(this);
        binding.themeItem.setOnClickListener(this);
        // The stored themeMode is used directly as an index into this three-entry array, in the
        // same order setTheme offers: 0 follow system, 1 light, 2 dark.
        String[] themeNames = {"Follow system", "Light", "Dark"};
        int themeMode = SPStaticUtils.getInt("themeMode", 0);
        binding.themeText.setText(themeNames[themeMode]);
        // languageKey indexes R.array.languages, the same array the language dialog lists, so the
        // label shows the entry last confirmed there.
        int languageCode = SPStaticUtils.getInt("languageKey", 0);
        String[] languageTemp = getResources().getStringArray(R.array.languages);
        binding.languageText.setText(languageTemp[languageCode]);

        //音频焦点
        boolean audioFocus = SPStaticUtils.getBoolean("audioFocusKey", true);
        binding.audioFocusSwitch.setChecked(audioFocus);
        // Stores isChecked. With no playback service yet, the helper is not touched.
        binding.audioFocusSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The flag is saved before the service check, so the choice is kept even when no
            // playback service exists and the helper is left alone.
            SPStaticUtils.put("audioFocusKey", isChecked);
            MediaPlaybackService service = MainActivity.service;
            if (service == null) {
                return;
            }
            AudioFocusHelper audioFocusHelper = MediaPlaybackService.audioFocusController;
            if (!isChecked) {
                audioFocusHelper.abandonFocus();
            } else {
                audioFocusHelper.requestFocus();
            }
        });

        //crossFade
        binding.crossFadeSwitch.setChecked(SPStaticUtils.getBoolean("crossFadeKey", true));
        binding.crossFadeSwitch.setOnCheckedChangeListener((buttonView, checked) -> SPStaticUtils.put("crossFadeKey", checked));

        //保存播放位置
        binding.recordPosSwitch.setChecked(SPStaticUtils.getBoolean(GlobalConstans.recordPosKey, true));
        binding.recordPosSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> SPStaticUtils.put(GlobalConstans.recordPosKey, isChecked));

        binding.keepScreenSwitch.setChecked(SPStaticUtils.getBoolean(GlobalConstans.settingKeepScreenKey, false));
        //保持屏幕亮屏
        binding.keepScreenSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SPStaticUtils.put(GlobalConstans.settingKeepScreenKey, isChecked);
            if (isChecked) {
                for (Activity activity : ActivityUtils.getActivityList()) {
                    AppUtil.keepScreenOn(activity);
                }
            } else {
                for (Activity activity : ActivityUtils.getActivityList()) {
                    AppUtil.keepScreenOff(activity);
                }
            }
        });

        //是否启用全局悬浮窗
        binding.floatSwitch.setChecked(SPStaticUtils.getBoolean("settingFloatKey", false));
        // The three float switches use listener objects holding this fragment, because turning one
        // on may need the overlay permission dialog and the request in getPerm.
        binding.floatSwitch.setOnCheckedChangeListener(new FloatSwitchListener(this));

        //是否启用歌词悬浮窗
        binding.floatLyricsSwitch.setChecked(SPStaticUtils.getBoolean("settingFloatLyricsKey", false));
        binding.floatLyricsSwitch.setOnCheckedChangeListener(new FloatLyricsSwitchListener(this));

        //是否开启音谱
        binding.floatVisualizerSwitch.setChecked(SPStaticUtils.getBoolean(GlobalConstans.settingFloatVisualizerKey, false));
        binding.floatVisualizerSwitch.setOnCheckedChangeListener(new FloatVisualizerSwitchListener(this));
    }

    /**
     * Dispatches row clicks by view id; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.language_item) {
            setLanguage();
        } else if (v.getId() == R.id.theme_item) {
            setTheme();
        } else if (v.getId() == R.id.theme_color_item) {
            setThemeColor();
        }
    }

    /**
     * Requests the system overlay permission; what picks which float to show on success: 0 the
     * control float, 1 the lyrics float, 2 the visualizer.
     */
    private void getPerm(int what) {
        XXPermissions.with(this)
                .permission(PermissionLists.getSystemAlertWindowPermission())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                        // Any denial clears the flag before unchecking the switches, so each
                        // listener then runs with isChecked false and agreeShowTop false and only
                        // stores false, without calling a hide method.
                        if (!deniedList.isEmpty()) {
                            agreeShowTop = false;
                            binding.floatSwitch.setChecked(false);
                            binding.floatLyricsSwitch.setChecked(false);
                            binding.floatVisualizerSwitch.setChecked(false);
                            // Checked before the toast, while deniedList is still the list just
                            // refused, to decide whether the system settings page must be opened
                            // instead of asking again.
                            boolean doNotAskAgain = XXPermissions.isDoNotAskAgainPermissions(getActivity(), deniedList);
                            ToastUtil.toast(R.string.failed_to_obtain);
                            if (doNotAskAgain) {
                                // The timer fires once after 1200 ms, leaving time for the toast,
                                // and cancels itself in run so its thread ends; the activity is
                                // fetched then because the fragment may have been detached
                                // meanwhile.
                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        timer.cancel();
                                        Activity activity = getActivity();
                                        if (activity != null) {
                                            XXPermissions.startPermissionActivity(activity, deniedList);
                                        }
                                    }
                                }, 1200);
                            }
                            return;
                        }
                        // Only the float matching what is shown; a value other than 0, 1 or 2
                        // shows nothing but still restores the flag.
                        if (what == 0) {
                            PlaybackUi.getInstance().showControlFloat();
                        } else if (what == 1) {
                            PlaybackUi.getInstance().showLyricsFloat();
                        } else if (what == 2) {
                            PlaybackUi.getInstance().showVisualizer();
                        }
                        // Restored after a grant so later unchecking of a switch again calls its
                        // hide method.
                        agreeShowTop = true;
                    }
                });
    }


    /**
     * The dialog starts on the stored language index; the chosen index lives in a one-element
     * array because the anonymous click listeners can only capture effectively final locals.
     */
    private void setLanguage() {
        int which = SPStaticUtils.getInt("languageKey", 0);
        int[] selected = {which};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.language);

        builder.setSingleChoiceItems(R.array.languages, which, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A tap only records the row; nothing is stored until confirm, so cancel leaves
                // the setting unchanged.
                selected[0] = which;
            }
        });

        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int whichSelected = selected[0];
                SPStaticUtils.put("languageKey", whichSelected);
                // Index 0 clears the app language so the system one is used; 1 to 18 set a fixed
                // locale, for example 7 sets new Locale("ms"). Any other index is stored but
                // changes no locale.
                switch (whichSelected) {
                    //跟随系统语言
                    case 0:
                        MultiLanguages.clearAppLanguage(getContext());
                        break;
                    //英语
                    case 1:
                        MultiLanguages.setAppLanguage(getContext(), Locale.ENGLISH);
                        break;
                    //简体中文
                    case 2:
                        MultiLanguages.setAppLanguage(getContext(), Locale.CHINA);
                        break;
                    //繁体中文
                    case 3:
                        MultiLanguages.setAppLanguage(getContext(), Locale.TAIWAN);
                        break;
                    case 4:
                        MultiLanguages.setAppLanguage(getContext(), Locale.JAPANESE);
                        break;

                    case 5:
                        MultiLanguages.setAppLanguage(getContext(), Locale.KOREAN);
                        break;

                    case 6:
                        MultiLanguages.setAppLanguage(getContext(), Locale.GERMAN);
                        break;

                    case 7:
                        MultiLanguages.setAppLanguage(getContext(), new Locale("ms"));
                        break;
                    case 8:
                        MultiLanguages.setAppLanguage(getContext(), new Locale("es"));
                        break;
                    case 9:
                        MultiLanguages.setAppLanguage(getContext(), Locale.FRENCH);
                        break;
                    case 10:
                        MultiLanguages.setAppLanguage(getContext(), Locale.ITALIAN);
                        break;
                    case 11:
                        MultiLanguages.setAppLanguage(getContext(), new Locale("nl"));
                        break;
                    case 12:
                        MultiLanguages.setAppLanguage(getContext(), new Locale("pt"));
                        break;
                    case 13:
                        MultiLanguages.setAppLanguage(getContext(), new Locale("ru"));
                        break;
                    case 14:
                        MultiLanguages.setAppLanguage(getContext(), new Locale("sv"));
                        break;
                    case 15:
                        MultiLanguages.setAppLanguage(getContext(), new Locale("th"));
                        break;
                    case 16:
                        MultiLanguages.setAppLanguage(getContext(), new Locale("vi"));
                        break;
                    case 17:
                        MultiLanguages.setAppLanguage(getContext(), new Locale("hi"));
                        break;
                    case 18:
                        MultiLanguages.setAppLanguage(getContext(), new Locale("ta"));
                        break;

                }
                // The relaunch is posted 500 ms after storing, so the restarted app reads the new
                // language.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.relaunchApp(true);
                    }
                }, 500);

            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The three names follow the same index order initViews uses for the theme label; only the
     * index is stored, and the relaunch applies it.
     */
    private void setTheme() {
        String[] themes = {"Follow system", "Light", "Dark"};
        int selection = SPStaticUtils.getInt("themeMode", 0);
        int[] selected = {selection};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.theme);
        builder.setSingleChoiceItems(themes, selection, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selected[0] = which;
            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SPStaticUtils.put("themeMode", selected[0]);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.relaunchApp(true);
                    }
                }, 500);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Builds a six-column grid of five colour items, marks the stored one as selected, and shows
     * it in a confirm dialog.
     */
    @SuppressLint("MissingInflatedId")
    private void setThemeColor() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_colors, null);
        RecyclerView rv = view.findViewById(R.id.recyclerview);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        ColorAdapter adapter = new ColorAdapter();
        // The adapter is given the inflated view's context and a fresh list of items before
        // notifyDataSetChanged redraws it.
        adapter.context = view.getContext();
        rv.setAdapter(adapter);
        List<ColorItem> colors = new ArrayList<>();
        colors.add(new ColorItem("default"));
        colors.add(new ColorItem("black"));
        colors.add(new ColorItem("blue"));
        colors.add(new ColorItem("green"));
        colors.add(new ColorItem("gray"));
        // themeColor indexes the five-item list above, so 0 selects "default" and 4 selects
        // "gray".
        int index = SPStaticUtils.getInt("themeColor", 0);
        colors.get(index).setSelected(true);
        adapter.colors = new ArrayList(colors);
        adapter.notifyDataSetChanged();


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.theme_color);
        builder.setView(view);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The value comes from the memory cache, not from the dialog; if nothing is cached
                // under themeColorIndexTemp, 0 is stored.
                SPStaticUtils.put("themeColor", CacheMemoryStaticUtils.get("themeColorIndexTemp", 0));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.relaunchApp(true);
                    }
                }, 500);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shows or hides the lyrics float to match show; the switch listener calls it once the overlay
     * permission is held.
     */
    private void updateFloatLyricsView(boolean show) {
        if (show) {
            PlaybackUi.getInstance().showLyricsFloat();
        } else {
            PlaybackUi.getInstance().hideLyricsFloat();
        }
    }

    /**
     * Shows or hides the control float to match show.
     */
    private void updateFloatView(boolean show) {
        if (show) {
            PlaybackUi.getInstance().showControlFloat();
        } else {
            PlaybackUi.getInstance().hideControlFloat();
        }
    }

    /**
     * Shows or hides the visualizer float to match show.
     */
    private void updateFloatVisView(boolean show) {
        if (show) {
            PlaybackUi.getInstance().showVisualizer();
        } else {
            PlaybackUi.getInstance().hideVisualizer();
        }
    }

    // Accessors used by the float switch listeners
    public static boolean getAgreeShowTop(SettingsFragment fragment) {
        // Read by the three switch listeners to decide whether an unchecked switch should call its
        // hide method.
        return fragment.agreeShowTop;
    }

    public static void setAgreeShowTop(SettingsFragment fragment, boolean agreeShowTop) {
        // Written by the listeners' close buttons so the unchecking that follows only stores
        // false.
        fragment.agreeShowTop = agreeShowTop;
    }

    /**
     * what is forwarded unchanged to getPerm: 0 control float, 1 lyrics float, 2 visualizer.
     */
    public static void requestPermission(SettingsFragment fragment, int what) {
        fragment.getPerm(what);
    }

    public static void toggleFloatLyricsView(SettingsFragment fragment, boolean show) {
        fragment.updateFloatLyricsView(show);
    }

    public static void toggleFloatView(SettingsFragment fragment, boolean show) {
        fragment.updateFloatView(show);
    }

    public static void toggleFloatVisView(SettingsFragment fragment, boolean show) {
        fragment.updateFloatVisView(show);
    }


    // Static forms of the page's handlers, for the shared listener classes (ScanCheckedListener,
    // DialogActionListener, DialogRouteListener, SettingsDialogListener/ClickListener, MultiClickListener).

    /** The toolbar's navigation click. */
    public static void onViewClick(SettingsFragment fragment, View view) {
        // Leaves the page the same way as the toolbar navigation set in initTitle.
        fragment.popToBack();
    }

    /** The audio-focus switch: flips the stored flag. */
    public static void onAudioFocusChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        // This form ignores isChecked and flips the stored flag instead. With no service it
        // returns before writing anything, so then neither storage nor focus changes.
        MediaPlaybackService service = MainActivity.service;
        if (service == null) {
            return;
        }
        AudioFocusHelper audioFocusHelper = MediaPlaybackService.audioFocusController;
        // Defaults to true, matching initViews, so an unset flag is turned off on the first call
        // and focus is abandoned.
        if (SPStaticUtils.getBoolean("audioFocusKey", true)) {
            SPStaticUtils.put("audioFocusKey", false);
            audioFocusHelper.abandonFocus();
        } else {
            SPStaticUtils.put("audioFocusKey", true);
            audioFocusHelper.requestFocus();
        }
    }

    /**
     * Cancel only closes the dialog; nothing was stored, so the setting is unchanged.
     */
    public static void dismissLanguageDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissThemeColorDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissThemeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** Single-choice click of the language list: values[0] keeps the choice. */
    public static void setLanguageSelection(int[] values, DialogInterface dialog, int which) {
        // Only values[0] is written; the caller shares the same array with applyLanguage so
        // confirm reads this choice.
        values[0] = which;
    }

    /** Single-choice click of the theme list. */
    public static void setThemeSelection(int[] values, DialogInterface dialog, int which) {
        // values[0] holds the theme index that applyTheme stores.
        values[0] = which;
    }

    /** Confirm of the language dialog: stores the index, sets its locale as setLanguage() does, relaunches. */
    public static void applyLanguage(SettingsFragment fragment, int[] values, DialogInterface dialog, int which) {
        // Entry 0 is null because index 0 clears the app language instead of setting one; entries
        // 1 to 18 match the cases of setLanguage, so a table lookup replaces the switch.
        Locale[] locales = {null, Locale.ENGLISH, Locale.CHINA, Locale.TAIWAN, Locale.JAPANESE, Locale.KOREAN,
                Locale.GERMAN, new Locale("ms"), new Locale("es"), Locale.FRENCH, Locale.ITALIAN, new Locale("nl"),
                new Locale("pt"), new Locale("ru"), new Locale("sv"), new Locale("th"), new Locale("vi"),
                new Locale("hi"), new Locale("ta")};
        int whichSelected = values[0];
        SPStaticUtils.put("languageKey", whichSelected);
        // The range check stops an index outside the table from being looked up; such an index is
        // still stored but changes no locale.
        if (whichSelected == 0) {
            MultiLanguages.clearAppLanguage(fragment.getContext());
        } else if (whichSelected > 0 && whichSelected < locales.length) {
            MultiLanguages.setAppLanguage(fragment.getContext(), locales[whichSelected]);
        }
        relaunchLater();
    }

    /** Confirm of the theme dialog. */
    public static void applyTheme(SettingsFragment fragment, int[] values, DialogInterface dialog, int which) {
        // Stores the theme index unchecked; initViews later uses it to index a three-entry array.
        SPStaticUtils.put("themeMode", values[0]);
        relaunchLater();
    }

    /** Confirm of the theme colour dialog: the choice the colour list left in the memory cache. */
    public static void applyThemeColor(SettingsFragment fragment, DialogInterface dialog, int which) {
        // Same rule as the instance dialog: the cached index, or 0 when none is cached, becomes
        // the stored colour.
        SPStaticUtils.put("themeColor", CacheMemoryStaticUtils.get("themeColorIndexTemp", 0));
        relaunchLater();
    }

    /**
     * Relaunches the app 500 ms after a confirm. The no-argument Handler posts to the calling
     * thread's looper, so this must be called on a thread that has one, such as the main thread.
     */
    private static void relaunchLater() {
        new Handler().postDelayed(() -> AppUtils.relaunchApp(true), 500);
    }

    /**
     * Adds nothing to the base class's teardown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Gives the base class the generated binding for this page's layout, which every binding field
     * used above comes from.
     */
    @Override
    public FragmentSettingsBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentSettingsBinding.inflate(inflater, container, attachToRoot);
    }

    /**
     * Switch for the control float; it stores the state, shows or hides the float when the overlay
     * permission is held, and otherwise explains the permission before requesting it.
     */
    static class FloatSwitchListener implements CompoundButton.OnCheckedChangeListener {
        final SettingsFragment fragment;

        public FloatSwitchListener(SettingsFragment fragment) {
            this.fragment = fragment;
        }

        private void confirmFloat(DialogInterface dialogInterface, int i) {
            // Requests the permission with what 0, so a grant shows the control float.
            SettingsFragment.requestPermission(this.fragment, 0);
        }

        /**
         * The flag is cleared before unchecking, so the listener re-entered by setChecked only
         * stores false and does not call the hide method.
         */
        private void cancelFloat(DialogInterface dialog, int which) {
            SettingsFragment.setAgreeShowTop(this.fragment, false);
            this.fragment.binding.floatSwitch.setChecked(false);
            dialog.dismiss();
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Stored first, whatever the permission state, so a refused request still leaves true
            // here until getPerm or the close button unchecks the switch.
            SPStaticUtils.put("settingFloatKey", isChecked);
            // Turning on is always handled; turning off is handled only while agreeShowTop is
            // true, so the uncheck forced by a refusal is skipped.
            if (SettingsFragment.getAgreeShowTop(this.fragment) || isChecked) {
                // With the permission held, the float follows isChecked directly; without it, only
                // turning on leads to the dialog, since there is nothing to hide.
                if (XXPermissions.isGrantedPermission(this.fragment.getContext(), PermissionLists.getSystemAlertWindowPermission())) {
                    SettingsFragment.toggleFloatView(this.fragment, isChecked);
                } else if (isChecked) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
                    builder.setTitle(R.string.tip);
                    builder.setMessage(R.string.float_alert);
                    builder.setPositiveButton(R.string.confirm_grant, this::confirmFloat);
                    builder.setNegativeButton(R.string.close, this::cancelFloat);
                    builder.setOnDismissListener(FloatSwitchListener::noOpDismiss);
                    // Not cancelable, so back or an outside tap cannot close it; the user must
                    // pick grant or close, and each of them sets the switch state.
                    builder.setCancelable(false);
                    builder.show();
                }

            }
        }

        /**
         * Registered as the dismiss listener; it does nothing, so the switch state is decided only
         * by the two buttons.
         */
        private static void noOpDismiss(DialogInterface dialogInterface) {
        }
    }

    /**
     * Same flow as the control float switch, for the lyrics float and its own storage key.
     */
    static class FloatLyricsSwitchListener implements CompoundButton.OnCheckedChangeListener {
        final SettingsFragment fragment;

        public FloatLyricsSwitchListener(SettingsFragment fragment) {
            this.fragment = fragment;
        }

        private void confirmFloatLyrics(DialogInterface dialogInterface, int i) {
            // what 1 makes a grant show the lyrics float.
            SettingsFragment.requestPermission(this.fragment, 1);
        }

        private void cancelFloatLyrics(DialogInterface dialog, int which) {
            // Clearing the flag first makes the re-entered listener only store false for the
            // lyrics switch.
            SettingsFragment.setAgreeShowTop(this.fragment, false);
            this.fragment.binding.floatLyricsSwitch.setChecked(false);
            dialog.dismiss();
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Stored before any permission check, as in the other two switches.
            SPStaticUtils.put("settingFloatLyricsKey", isChecked);
            if (SettingsFragment.getAgreeShowTop(this.fragment) || isChecked) {
                if (XXPermissions.isGrantedPermission(this.fragment.getContext(), PermissionLists.getSystemAlertWindowPermission())) {
                    SettingsFragment.toggleFloatLyricsView(this.fragment, isChecked);
                } else if (isChecked) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
                    builder.setTitle(R.string.tip);
                    builder.setMessage(R.string.float_alert);
                    builder.setPositiveButton(R.string.confirm_grant, this::confirmFloatLyrics);
                    builder.setNegativeButton(R.string.close, this::cancelFloatLyrics);
                    builder.setOnDismissListener(FloatLyricsSwitchListener::noOpDismiss);
                    builder.setCancelable(false);
                    builder.show();
                }

            }
        }

        private static void noOpDismiss(DialogInterface dialogInterface) {
        }
    }

    /**
     * Same flow for the visualizer float, using the GlobalConstans key and its own explanation
     * text.
     */
    static class FloatVisualizerSwitchListener implements CompoundButton.OnCheckedChangeListener {
        final SettingsFragment fragment;

        public FloatVisualizerSwitchListener(SettingsFragment fragment) {
            this.fragment = fragment;
        }

        private void confirmVisualizer(DialogInterface dialogInterface, int i) {
            // what 2 makes a grant show the visualizer.
            SettingsFragment.requestPermission(this.fragment, 2);
        }

        private void cancelVisualizer(DialogInterface dialog, int which) {
            // Flag first, then uncheck, so the re-entered listener only stores false.
            SettingsFragment.setAgreeShowTop(this.fragment, false);
            this.fragment.binding.floatVisualizerSwitch.setChecked(false);
            dialog.dismiss();
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // The key comes from GlobalConstans, the same one initViews reads to set this switch.
            SPStaticUtils.put(GlobalConstans.settingFloatVisualizerKey, isChecked);
            if (SettingsFragment.getAgreeShowTop(this.fragment) || isChecked) {
                if (XXPermissions.isGrantedPermission(this.fragment.getContext(), PermissionLists.getSystemAlertWindowPermission())) {
                    SettingsFragment.toggleFloatVisView(this.fragment, isChecked);
                } else if (isChecked) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
                    builder.setTitle(R.string.tip);
                    // The only dialog here that uses the float_alert_v text rather than
                    // float_alert.
                    builder.setMessage(R.string.float_alert_v);
                    builder.setPositiveButton(R.string.confirm_grant, this::confirmVisualizer);
                    builder.setNegativeButton(R.string.close, this::cancelVisualizer);
                    builder.setOnDismissListener(FloatVisualizerSwitchListener::noOpDismiss);
                    builder.setCancelable(false);
                    builder.show();
                }

            }
        }

        private static void noOpDismiss(DialogInterface dialogInterface) {
        }
    }

}
