/*
 * One positive-button handler shared by several text-input dialogs; kind picks the branch, and
 * target and extra are cast to that branch's types, so the three must match or onClick throws
 * ClassCastException. Most branches read trimmed text from an AppCompatEditText and hand a number
 * or name to the owning object, while any kind above 4 treats extra as a URL string and launches
 * it.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.MyApp;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.core.webview.WebViewInterceptDialog;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.PlayUtil;
import com.dranenex.app.utils.ToastUtil;

import app.ui.list.ConfigAdapter;
import hrtfset.ValueDialog;
import app.ui.list.TaskRunnable;
import app.ui.list.UiActionRunnable;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;


    /**
     * kind selects the onClick branch: 0 arc seek bar, 1 ValueDialog, 2 ConfigAdapter, 3
     * SleepTimerDialog, 4 SheetHolder, anything else WebViewInterceptDialog with a URL string.
     */
    public DialogClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Argument order differs from the general constructor: edit text first, adapter second, with
     * kind fixed at 2.
     */
    public DialogClickListener(AppCompatEditText extra, ConfigAdapter target) {
        this.kind = 2;
        this.extra = extra;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0:
                UiActionRunnable uiActionRunnable = (UiActionRunnable) target;
                AppCompatEditText editText = (AppCompatEditText) extra;
                uiActionRunnable.getClass();
                if (editText.getText() == null) {
                    return;
                }
                String trim = editText.getText().toString().trim();
                ((ArcSeekBar) uiActionRunnable.target).setProgressByFloat(Convert.getFloat(trim, 0.0f));
                return;
            case 1:
                ValueDialog valueDialog = (ValueDialog) target;
                AppCompatEditText editText2 = (AppCompatEditText) extra;
                valueDialog.getClass();
                // Null or blank input returns without dismissing, so the dialog stays up for
                // correction.
                if (editText2.getText() == null || !(!StringUtils.isEmpty(editText2.getText().toString().trim()))) {
                    return;
                }
                valueDialog.valueView.setCurrentValue(Convert.to(editText2.getText().toString().trim(), 0.0f));
                dialogInterface.dismiss();
                return;
            case 2:
                AppCompatEditText editText3 = (AppCompatEditText) extra;
                ConfigAdapter configAdapter = (ConfigAdapter) target;
                String trim2 = editText3.getText().toString().trim();
                if (!StringUtils.isEmpty(trim2)) {
                    // The adapter is refilled from k_2.t only after k_2.b has received the name,
                    // and the database update event is sent after both.
                    androidx.media3.session.k_2.b(trim2);
                    configAdapter.setItems(androidx.media3.session.k_2.t());
                    PlayUtil.sendUpdateDatabaseEvent();
                    dialogInterface.dismiss();
                    return;
                }
                return;
            case 3:
                SleepTimerDialog sleepTimerDialog = (SleepTimerDialog) target;
                AppCompatEditText editText4 = (AppCompatEditText) extra;
                sleepTimerDialog.getClass();
                if (editText4.getText() == null) {
                    return;
                }
                String trim3 = editText4.getText().toString().trim();
                if (!StringUtils.isEmpty(trim3)) {
                    // Input is in minutes
                    long round = Math.round(Convert.to(trim3, 0.0f) * 60000.0f);
                    MediaPlaybackService mediaPlaybackService = MainActivity.service;
                    // Without a running service no timer is scheduled and the idle and active
                    // views stay as they are, but the dialog still closes below.
                    if (mediaPlaybackService != null) {
                        mediaPlaybackService.scheduleProgressTask(round, true);
                        sleepTimerDialog.idleView.setVisibility(8);
                        sleepTimerDialog.activeView.setVisibility(0);
                    }
                    sleepTimerDialog.dialog.dismiss();
                    return;
                }
                return;
            case 4:
                SheetHolder sheetHolder = (SheetHolder) target;
                AppCompatEditText editText5 = (AppCompatEditText) extra;
                sheetHolder.getClass();
                if (editText5.getText() == null) {
                    return;
                }
                String trim4 = editText5.getText().toString().trim();
                if (!StringUtils.isEmpty(trim4)) {
                    // The name is processed by TaskRunnable kind 7 on the CPU pool, off the UI
                    // thread; this branch does not dismiss the dialog.
                    ThreadUtils.getCpuPool().execute(new TaskRunnable(7, sheetHolder, trim4));
                    return;
                }
                return;
            default:
                Context context = (WebViewInterceptDialog) target;
                String str = (String) extra;
                int dialogFlags = WebViewInterceptDialog.flags;
                context.getClass();
                // Dismissed before any parsing, so the dialog closes whatever the outcome of the
                // launch.
                dialogInterface.dismiss();
                Uri parse = Uri.parse(str);
                // Links on the applink.example host go to an explicit action through the dialog's
                // own context; if no activity handles it, a toast is shown.
                if (parse != null && "applink.example".equals(parse.getHost()) && (str.startsWith("http") || str.startsWith("https"))) {
                    try {
                        Intent intent = new Intent("com.xuexiang.xui.applink");
                        intent.setData(Uri.parse(str));
                        context.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        ToastUtil.toast("The third-party app you have opened is not installed!");
                        return;
                    }
                }
                try {
                    // Other strings are parsed as intent URIs; forcing BROWSABLE and clearing
                    // component and selector leaves the choice to intent resolution among
                    // browsable activities, and the mask below removes any URI grant flags the
                    // string carried.
                    Intent parseUri = Intent.parseUri(str, 1);
                    parseUri.addCategory(Intent.CATEGORY_BROWSABLE);
                    parseUri.setComponent(null);
                    parseUri.setSelector(null);
                    parseUri.setFlags(parseUri.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    parseUri.addFlags(805306368);
                    // Started from MyApp.instance rather than the dialog context; parse errors and
                    // missing handlers both end in the toast below.
                    MyApp.instance.startActivity(parseUri);
                    return;
                } catch (Exception e2) {
                    ToastUtil.toast("The third-party app you opened is not installed!");
                    return;
                }
        }
    }
}
