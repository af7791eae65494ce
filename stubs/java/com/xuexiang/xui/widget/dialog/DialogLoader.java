// Stand-in for XUI's DialogLoader (com.xuexiang:xui, not served): shows confirm dialogs with a
// positive and a negative button.
package com.xuexiang.xui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

public class DialogLoader {
    private static final DialogLoader INSTANCE = new DialogLoader();

    public static DialogLoader getInstance() {
        return INSTANCE;
    }

    public DialogInterface showConfirmDialog(Context context, String content, String submitText,
                                             DialogInterface.OnClickListener submitListener, String cancelText,
                                             DialogInterface.OnClickListener cancelListener) {
        return showConfirmDialog(context, null, content, submitText, submitListener, cancelText, cancelListener);
    }

    public DialogInterface showConfirmDialog(Context context, String title, String content, String submitText,
                                             DialogInterface.OnClickListener submitListener, String cancelText,
                                             DialogInterface.OnClickListener cancelListener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(submitText)
                .negativeText(cancelText)
                .autoDismiss(false)
                .cancelable(false)
                .onPositive((dialog, which) -> {
                    if (submitListener != null) {
                        submitListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                })
                .onNegative((dialog, which) -> {
                    if (cancelListener != null) {
                        cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
        if (title != null) {
            builder.title(title);
        }
        return builder.show();
    }
}
