/*
 * Static helpers for frequency labels, color darkness, document-URI checks, character masking and
 * the privacy consent dialog, plus two instance methods for headset detection and night mode. The
 * privacy flow runs from showPrivacyDialog through getPrivacyContent and getPrivacyLink to goWeb.
 * The dialog's text holds clickable spans that open the policy page in a web activity. Its buttons
 * lead either to the caller's callback or to a chain of confirm dialogs that can reopen the dialog
 * or exit the app.
 */
package com.dranenex.app.utils;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.blankj.utilcode.util.NumberUtils;
import com.dranenex.app.R;
import com.dranenex.app.webview.WebActivity;
import app.web.client.WebFragment;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.ColorUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.XUtil;

/**
 * 通用工具类
 */
public final class CommonUtils {

    /**
     * 格式化频谱值
     */
    public static String formatFreq(float freq) {
        // Values below 1000 show whole hertz; everything else is shown in kilohertz with one
        // decimal. Examples: 440 gives "440 hz", and 2500 gives "2.5 khz".
        if (freq < 1000) {
            return NumberUtils.format(freq, 0) + " hz";
        } else if (freq >= 1000) {
            return NumberUtils.format(freq / 1000, 1) + " khz";
        } else {
            return "";
        }
    }

    /**
     * Combines fixed text, the app name and two spans from getPrivacyLink. Both spans open the
     * same policy address.
     */
    public static SpannableStringBuilder getPrivacyContent(@NonNull final XPageActivity activity) {
        return new SpannableStringBuilder()
                .append("    欢迎来到")
                .append(ResUtils.getString(R.string.app_name)).append("!\n")
                .append("    我们深知个人信息对你的重要性，也感谢你对我们的信任。\n")
                .append("    为了更好地保护你的权益，同时遵守相关监管的要求，我们将通过")
                .append(getPrivacyLink(activity, "https://www.musicapp.example/prod-api/app/policy/get?type=1"))
                .append("向你说明我们会如何收集、存储、保护、使用及对外提供你的信息，并说明你享有的权利。\n")
                .append("    更多详情，敬请查阅")
                .append(getPrivacyLink(activity, "https://www.musicapp.example/prod-api/app/policy/get?type=1"))
                .append("全文。");
    }

    @NonNull
    private static SpannableString getPrivacyLink(@NonNull final XPageActivity activity, final String privacyUrl) {
        // The link text is the app_privacy_link string with the app name filled in. The span
        // covers the whole text, so any tap on it calls goWeb. Spans only get taps when the
        // TextView uses LinkMovementMethod, which showPrivacyDialog sets.
        String policy = String.format(ResUtils.getString(R.string.app_privacy_link), ResUtils.getString(R.string.app_name));
        SpannableString privacy = new SpannableString(policy);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                goWeb(activity, privacyUrl);
            }
        };
        privacy.setSpan(clickableSpan, 0, policy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return privacy;
    }

    /**
     * 打开网页
     */
    public static void goWeb(XPageActivity activity, String url) {
        // Opens WebFragment in a new WebActivity with a slide animation and without adding it to
        // the back stack. The URL is passed under AgentWebActivity.KEY_URL.
        PageOption.to(WebFragment.class)
                .setAnim(CoreAnim.slide)
                .setNewActivity(true, WebActivity.class)
                .setAddToBackStack(false)
                .putString(com.dranenex.app.core.webview.AgentWebActivity.KEY_URL, url)
                .open(activity);
    }

    /**
     * 是否是暗色系
     *
     * @param hexColor 十六进制颜色值
     */
    public static boolean isColorDark(int hexColor) {
        // Delegates to XUI ColorUtils, using 0.382 as the threshold.
        return ColorUtils.isColorDark(hexColor, 0.382);
    }

    /**
     * @param context The context.
     * @param uri     The Uri to check.
     * @return Whether the Uri points to a document.
     */
    public static boolean isDocumentUri(Context context, Uri uri) {
        boolean file = "com.android.externalstorage.documents".equals(uri.getAuthority());
        if (file) {
            return true;
        }
        boolean content = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme());
        return content && uri.getPath().startsWith("/document/");
    }

    /**
     * 显示隐私弹窗回调
     *
     * @param callback 回调
     * @param dialog   对话框
     * @param action   类型
     */
    private static void showPrivacyCallback(@Nullable MaterialDialog.SingleButtonCallback callback, @NonNull MaterialDialog dialog, @NonNull DialogAction action) {
        // The dialog is built with autoDismiss(false), so a supplied callback has to close it
        // itself. Without a callback, the dialog is simply dismissed.
        if (callback != null) {
            callback.onClick(dialog, action);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * 将指定范围内的字符替换为给定字符
     */
    public static String replace(CharSequence source, int start, int end, char replaceStr) {
        // Characters at indices from start (inclusive) to end (exclusive) are replaced and all
        // others are copied. Example: "13812345678" with 3, 7 and '*' gives "138****5678". Only
        // indices 0 to length-1 are visited, so bounds outside that range just narrow the masked
        // part, and start >= end masks nothing.
        int len = source.length();
        char[] buf = new char[len];
        for (int i = 0; i < len; i++) {
            if (i >= start && i < end) {
                buf[i] = replaceStr;
            } else {
                buf[i] = source.charAt(i);
            }
        }
        return new String(buf);
    }

    /**
     * 隐私协议弹窗
     *
     * @param activity 页面
     * @param callback 回调  可以为null
     */
    public static Dialog showPrivacyDialog(@NonNull final XPageActivity activity, final MaterialDialog.SingleButtonCallback callback) {
        // The dialog is non-cancelable and never auto-dismisses, so only its buttons can close it.
        // The positive button goes to showPrivacyCallback.
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(R.string.app_privacy_statement)
                .autoDismiss(false)
                .cancelable(false)
                .positiveText(R.string.app_agree_and_enter)
                .onPositive((positiveDialog, which) -> showPrivacyCallback(callback, positiveDialog, which))
                .negativeText(R.string.lab_disagree)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Disagree first shows a confirm dialog. Its look-more button builds a
                        // fresh privacy dialog, while exit opens a second confirm. In that second
                        // confirm, look-more reopens the privacy dialog and disagree calls
                        // XUtil.exitApp. A reopened dialog is a new instance, not the one this
                        // method returned.
                        dialog.dismiss();
                        DialogLoader.getInstance().showConfirmDialog(
                                activity,
                                ResUtils.getString(R.string.app_privacy_statement),
                                String.format(ResUtils.getString(R.string.app_gray_privacy_tip_content), ResUtils.getString(R.string.app_name)),
                                ResUtils.getString(R.string.app_look_more),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        showPrivacyDialog(activity, callback);
                                    }
                                }, ResUtils.getString(R.string.app_gray_exit_app),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        DialogLoader.getInstance().showConfirmDialog(
                                                activity,
                                                ResUtils.getString(R.string.app_gray_privacy_tip),
                                                ResUtils.getString(R.string.app_look_more),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        showPrivacyDialog(activity, callback);
                                                    }
                                                }, ResUtils.getString(R.string.app_gray_disagree), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        XUtil.exitApp();
                                                    }
                                                });
                                    }
                                });
                    }
                })
                .build();
        // The content is set after build(). Putting LinkMovementMethod on the content view makes
        // the policy spans respond to taps.
        dialog.setContent(getPrivacyContent(activity));
        dialog.getContentView().setMovementMethod(LinkMovementMethod.getInstance());
        dialog.show();
        return dialog;
    }


    /**
     * 检测耳机插入状态
     */
    public boolean getHeadSetStatus(Context context) {
        // Returns true if a wired headset is reported. It also returns true if a Bluetooth adapter
        // exists, is enabled and has A2DP or HEADSET connected. With no adapter, only the wired
        // check counts.
        boolean headSetOn = false;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        //有线耳机
        if (audioManager.isWiredHeadsetOn()) {
            headSetOn = true;
        }

        //蓝牙耳机
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            int aHealth = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
            int bHealth = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            if ((aHealth == BluetoothProfile.STATE_CONNECTED) || (bHealth == BluetoothProfile.STATE_CONNECTED)) {
                headSetOn = true;
            }
        }
        return headSetOn;
    }

    /**
     * 设置主题
     *
     * @param value 是否为夜间模式
     */
    public void setTheme(boolean value) {
        // Sets the process-wide default night mode, either YES or NO, and never follow-system.
        if (value) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

}
