package helper;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

/**
 * "Agree" of the older splash screen's privacy dialog: the agreement is stored under "isAgree"
 * (read by SplashActivity on the next start) and the app goes on through SplashLoader.
 */
public final class PrivacyCallback implements MaterialDialog.SingleButtonCallback {
    public final Activity activity;
    public final int requestCode;

    public PrivacyCallback(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        SPUtils.getInstance().put("isAgree", true);
        new SplashLoader(activity).start();
    }
}
