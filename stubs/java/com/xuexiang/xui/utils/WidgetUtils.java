// Stand-in for XUI's WidgetUtils (com.xuexiang:xui, not served): makes loading dialogs and clears a
// bottom sheet's background.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.progress.loading.IMessageLoader;

public class WidgetUtils {
    public static LoadingDialog getLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }

    public static LoadingDialog getLoadingDialog(Context context, String message) {
        return new LoadingDialog(context, message);
    }

    public static IMessageLoader getMiniLoadingDialog(Context context, String message) {
        return new LoadingDialog(context, message);
    }

    /** Makes the sheet's container transparent so only the content's own background shows. */
    public static void transparentBottomSheetDialogBackground(BottomSheetDialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        View sheet = dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            sheet.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
