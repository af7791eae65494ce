/*
 * Settings screen for playback memory, audio focus, cross-fade and two floating overlays (a
 * control panel and lyrics), saving each switch through MMKVUtils under its own key. initViews
 * finds the switches and restores their saved state before initListeners attaches any listener, so
 * restoring them never fires a listener. The two overlay switches are restored inside
 * initListeners, each just before its listener is attached. Turning an overlay on without the
 * system-alert-window permission shows an explanation bar and a confirmation dialog, and getPerm
 * then asks for the permission. The agreeShowTop flag is shared by both overlay listeners and
 * getPerm, so a switch turned off after a refusal only saves its value.
 */
package com.dranenex.app.fragment;


import android.media.AudioFocusRequest;
import android.os.Build;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.service.MusicService;
import com.dranenex.app.utils.MMKVUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaRelativeLayout;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.popupwindow.bar.CookieBar;

import databinding.OtherSettingsBinding;
import androidx.lifecycle.viewmodel.CreationExtras;
import app.media.PlaybackUi;
import compat.AudioFocusHelper;
import playback.MusicServiceManager;
import floatview.FloatViewHelper;

import java.util.List;

@Page(name = "通用设置")
public class OtherSettingsFragment extends BaseBindingFragment<OtherSettingsBinding> implements View.OnClickListener {

    /**
     * Found with findViewById in initViews rather than read from the binding; stays null until
     * initViews has run.
     */
    private Switch audioFocusBtn;
    private Switch audioSeekBtn;
    private Switch fadeBtn;
    private XUIAlphaRelativeLayout settingFade;
    /**
     * Set false when the user declines the dialog or the permission is denied, and true again only
     * when getPerm gets the permission. While it is false, turning an overlay switch off only
     * persists the value.
     */
    private boolean agreeShowTop = true;

    /**
     * Always returns the empty extras object, so view models get no default creation extras from
     * this fragment.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Uses the fields set in initViews, so initViews has to run first or the first listener call
     * throws a NullPointerException.
     */
    @Override
    public void initListeners() {
        settingFade.setOnClickListener(this);
        
        // The toggle is only saved and confirmed with a toast; nothing here changes playback
        // directly.
        audioSeekBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MMKVUtils.put("audioSeekKey", isChecked);
            if (isChecked) {
                XToastUtils.toast("已打开播放记忆");
            } else {
                XToastUtils.toast("已关闭播放记忆");
            }
        });
        
        audioFocusBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MMKVUtils.put("audioFocusKey", isChecked);
            if (isChecked) {
                // When focus is turned on, it is requested at once from the running service, not
                // just saved for later.
                MusicServiceManager.getInstance();
                MusicServiceManager.getService().requestAudioFocus();
                XToastUtils.toast("已打开音频焦点");
            } else {
                // When focus is turned off, canRequestFocus is set true on the returned service
                // and any focus it holds is given up.
                MusicService service = e_2.j();
                service.canRequestFocus = true;
                // API 26 and later give focus up through the stored AudioFocusRequest, skipped if
                // none was built. Older versions use the listener-based abandonAudioFocus call.
                if (Build.VERSION.SDK_INT >= 26) {
                    AudioFocusRequest focusRequest = service.audioFocusRequest;
                    if (focusRequest != null) {
                        AudioFocusHelper.abandonAudioFocusRequest(service.audioManager, focusRequest);
                    }
                } else {
                    service.audioManager.abandonAudioFocus(service.focusListener);
                }
                XToastUtils.toast("已关闭音频焦点");
            }
        });
        
        fadeBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MMKVUtils.put("crossFadeKey", isChecked);
            if (isChecked) {
                XToastUtils.toast("已打开淡入淡出");
            } else {
                XToastUtils.toast("已关闭淡入淡出");
            }
        });
        
        // Float switch
        final boolean isSettingFloat = MMKVUtils.getBoolean("settingFloatKey", false);
        // The saved value defaults to false and is set before the listener exists, so restoring it
        // neither prompts nor shows the overlay.
        binding.floatSwitch.setChecked(isSettingFloat);
        binding.floatSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MMKVUtils.put("settingFloatKey", isChecked);
            // This early return is hit when onNegative or onDenied unchecks the switch in code.
            // The false value is still saved above, but no dismiss or prompt follows.
            if (!agreeShowTop && !isChecked) {
                return;
            }
            // Checked on every toggle. If the permission is already granted, the overlay is shown
            // or dismissed at once to match the switch.
            boolean permSuccess = XXPermissions.isGranted(getContext(), Permission.SYSTEM_ALERT_WINDOW);
            if (permSuccess) {
                updateFloatView(isChecked);
                return;
            }
            // Without the permission there is nothing to do when switching off; only switching on
            // goes on to ask.
            if (!isChecked) {
                return;
            }
            // The bar is dismissed by the dialog's dismiss listener, so it stays on screen exactly
            // as long as the dialog.
            final CookieBar cookieBar = CookieBar.builder(getActivity())
                    .setTitle("悬浮窗权限说明")
                    .setMessage("用于在其他app或系统的界面上悬浮显示精简界面，方便使用控制音乐播放")
                    .setDuration(-1)
                    .setBackgroundColor(2131099716)
                    .setActionColor(android.R.color.white)
                    .setTitleColor(android.R.color.white)
                    .create();
            cookieBar.show();
            // The dialog cannot be cancelled, so the user must pick an answer. Positive requests
            // the permission for type 0 (control overlay); negative clears agreeShowTop before
            // unchecking, so the listener called again by setChecked returns early.
            e_2.k(new MaterialDialog.Builder(getContext()), 2131952027, 2131951995, 2131951756, 2131951747)
                    .onPositive((dialog1, which) -> getPerm(0))
                    .onNegative((dialog1, which) -> {
                        agreeShowTop = false;
                        binding.floatSwitch.setChecked(false);
                    })
                    .dismissListener(dialogInterface -> cookieBar.dismiss())
                    .cancelable(false)
                    .show();
        });
        
        // Lyrics switch
        final boolean isLyrics = MMKVUtils.getBoolean("settingFloatLyricsKey", false);
        binding.lyricsSwitch.setChecked(isLyrics);
        // Mirrors the float switch listener, with its own key, its own overlay and type 1 passed
        // to getPerm.
        binding.lyricsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MMKVUtils.put("settingFloatLyricsKey", isChecked);
            // Same early return as the float switch, for the lyrics switch unchecked in code after
            // a refusal.
            if (!agreeShowTop && !isChecked) {
                return;
            }
            boolean permSuccess = XXPermissions.isGranted(getContext(), Permission.SYSTEM_ALERT_WINDOW);
            if (permSuccess) {
                updateFloatLyricsView(isChecked);
                return;
            }
            if (!isChecked) {
                return;
            }
            final CookieBar cookieBar = CookieBar.builder(getActivity())
                    .setTitle("悬浮窗权限说明")
                    .setMessage("用于在其他app或系统的界面上悬浮显示精简界面，方便使用和控制音乐播放")
                    .setDuration(-1)
                    .setBackgroundColor(2131099716)
                    .setActionColor(android.R.color.white)
                    .setTitleColor(android.R.color.white)
                    .create();
            cookieBar.show();
            // Positive requests the permission for type 1 (lyrics overlay). Negative clears
            // agreeShowTop before unchecking this switch.
            e_2.k(new MaterialDialog.Builder(getContext()), 2131952027, 2131951995, 2131951756, 2131951747)
                    .onPositive((dialog1, which) -> getPerm(1))
                    .onNegative((dialog1, which) -> {
                        agreeShowTop = false;
                        binding.lyricsSwitch.setChecked(false);
                    })
                    .dismissListener(dialogInterface -> cookieBar.dismiss())
                    .cancelable(false)
                    .show();
        });
    }

    /**
     * Runs before initListeners; restoring here with no listeners attached saves nothing again and
     * shows no toast.
     */
    @Override
    public void initViews() {
        audioFocusBtn = (Switch) findViewById(R.id.audioFocusBtn);
        audioSeekBtn = (Switch) findViewById(R.id.audioSeekBtn);
        fadeBtn = (Switch) findViewById(R.id.fadeBtn);
        settingFade = (XUIAlphaRelativeLayout) findViewById(R.id.setting_fade);
        
        binding.floatTitle.setSelected(true);
        binding.lyricsTitle.setSelected(true);
        
        // Restore states
        audioSeekBtn.setChecked(MMKVUtils.getBoolean("audioSeekKey", true));
        // The three audio switches default to true when no value is stored, unlike the two overlay
        // switches, which default to false.
        audioFocusBtn.setChecked(MMKVUtils.getBoolean("audioFocusKey", true));
        fadeBtn.setChecked(MMKVUtils.getBoolean("crossFadeKey", true));
    }

    /**
     * type 0 shows the control overlay and type 1 the lyrics overlay. Any other value shows
     * nothing but still sets agreeShowTop true on success.
     */
    private void getPerm(int type) {
        XXPermissions.with(this)
                .permission(Permission.SYSTEM_ALERT_WINDOW)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // If only part of the permissions is granted, nothing is shown and the
                        // flag is left as it is.
                        if (allGranted) {
                            if (type == 0) {
                                PlaybackUi.getInstance().showControlFloat();
                            } else if (type == 1) {
                                PlaybackUi.getInstance().showLyricsFloat();
                            }
                            agreeShowTop = true;
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The flag is cleared before both switches are unchecked. Each setChecked
                        // call fires its listener, which then just saves false and returns, even
                        // for the switch the user did not touch.
                        agreeShowTop = false;
                        binding.floatSwitch.setChecked(false);
                        binding.lyricsSwitch.setChecked(false);
                        XToastUtils.toast("您已拒绝授权，无法启用此功能");
                    }
                });
    }

    private void setFade() {
    }

    /**
     * Only setting_fade has this fragment as its click listener, so other ids fall through with no
     * action.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setting_fade) {
            setFade();
        }
    }

    /**
     * Switching on always creates the overlay through PlaybackUi. Switching off dismisses the
     * floating view registered under the "control" tag.
     */
    private void updateFloatView(boolean on) {
        if (on) {
            PlaybackUi.getInstance().showControlFloat();
        } else {
            PlaybackUi.getInstance();
            FloatViewHelper.dismiss("control", false, false);
        }
    }

    /**
     * Same as updateFloatView, but for the lyrics overlay and its "lyrics" tag.
     */
    private void updateFloatLyricsView(boolean on) {
        if (on) {
            PlaybackUi.getInstance().showLyricsFloat();
        } else {
            PlaybackUi.getInstance();
            FloatViewHelper.dismiss("lyrics", false, false);
        }
    }

    @Override
    public OtherSettingsBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // The layout is inflated unattached and added by hand only when attachToRoot is true, so a
        // null container is allowed only in that case.
        View root = inflater.inflate(R.layout.fragment_dsp_se, container, false);
        if (attachToRoot) {
            container.addView(root);
        }
        // Each required child is checked in turn; the first missing one is reported
        int id = 2131296456;
        // Every id is looked up even when the binding does not keep the view, so a layout missing
        // any one of them fails here and not later.
        if (com.bumptech.glide.e_2.findChildViewById(2131296456, root) != null) {
            id = R.id.color_view;
            if (com.bumptech.glide.e_2.findChildViewById(R.id.color_view, root) != null) {
                id = R.id.audioFocusBtn;
                if (com.bumptech.glide.e_2.findChildViewById(R.id.audioFocusBtn, root) != null) {
                    id = R.id.audioSeekBtn;
                    if (com.bumptech.glide.e_2.findChildViewById(R.id.audioSeekBtn, root) != null) {
                        id = R.id.float_title;
                        TextView floatTitle = (TextView) com.bumptech.glide.e_2.findChildViewById(R.id.float_title, root);
                        if (floatTitle != null) {
                            id = R.id.fadeBtn;
                            if (com.bumptech.glide.e_2.findChildViewById(R.id.fadeBtn, root) != null) {
                                id = R.id.floatSwitch;
                                Switch floatSwitch = (Switch) com.bumptech.glide.e_2.findChildViewById(R.id.floatSwitch, root);
                                if (floatSwitch != null) {
                                    id = R.id.lyricsSwitch;
                                    Switch lyricsSwitch = (Switch) com.bumptech.glide.e_2.findChildViewById(R.id.lyricsSwitch, root);
                                    if (lyricsSwitch != null) {
                                        id = R.id.lyrics_title;
                                        TextView lyricsTitle = (TextView) com.bumptech.glide.e_2.findChildViewById(R.id.lyrics_title, root);
                                        if (lyricsTitle != null) {
                                            id = 2131297351;
                                            if (com.bumptech.glide.e_2.findChildViewById(2131297351, root) != null) {
                                                id = 2131297352;
                                                if (com.bumptech.glide.e_2.findChildViewById(2131297352, root) != null) {
                                                    id = R.id.setting_fade;
                                                    if (com.bumptech.glide.e_2.findChildViewById(R.id.setting_fade, root) != null) {
                                                        id = 2131297354;
                                                        if (com.bumptech.glide.e_2.findChildViewById(2131297354, root) != null) {
                                                            id = 2131297355;
                                                            if (com.bumptech.glide.e_2.findChildViewById(2131297355, root) != null) {
                                                                id = 2131297356;
                                                                if (com.bumptech.glide.e_2.findChildViewById(2131297356, root) != null) {
                                                                    // Only the root and the four views used through
                                                                    // binding are kept; the root must be a LinearLayout
                                                                    // or the cast throws.
                                                                    return new OtherSettingsBinding((LinearLayout) root,
                                                                            floatTitle, floatSwitch, lyricsSwitch,
                                                                            lyricsTitle);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first id that was not found. For example, if floatSwitch is absent,
        // the message ends with "com.dranenex.app:id/floatSwitch".
        String missingId = root.getResources().getResourceName(id);
        // Raised instead of returning a partial binding, so callers never get a binding with null
        // views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
