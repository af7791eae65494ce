/*
 * Handles taps on the scan start button. When MANAGE_EXTERNAL_STORAGE is already granted, it calls
 * the fragment's getPerm directly. Otherwise it shows a CookieBar explaining why storage access is
 * needed, plus a dialog whose positive button calls getPerm. The CookieBar is dismissed whenever
 * that dialog closes.
 */
package com.dranenex.app.fragment;

import android.content.DialogInterface;
import android.support.v4.media.e_2;
import android.view.View;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.popupwindow.bar.CookieBar;

class ScanStartClickListener implements View.OnClickListener {
    /**
     * The fragment whose getPerm and context this listener uses for as long as the click listener
     * is set.
     */
    final ScanSongOldFragment fragment;

    public ScanStartClickListener(ScanSongOldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Even when access is already granted, the scan starts through getPerm, whose onGranted
        // callback calls startScan.
        if (XXPermissions.isGranted(this.fragment.getContext(), Permission.MANAGE_EXTERNAL_STORAGE)) this.fragment.getPerm();
        else {
            CookieBar cookieBar = CookieBar.builder(this.fragment.getActivity()).setTitle("存储权限说明").setMessage("用于扫描您设备上的音频文件，或对音频文件进行读写操作，本app对音频具有专业处理，由于可能出现对超大音频文件进行解析，或是扫描特殊音频格式，不适合使用SAF缓存至私有存储目录等操作，需要读取音频真实路径，所以必须要此权限").setDuration(-1L).setBackgroundColor(2131099716).setActionColor(android.R.color.white).setTitleColor(android.R.color.white).create();
            cookieBar.show();
            // Only the positive button requests the permission; dismissing the dialog in any other
            // way leaves the scan unstarted.
            e_2.k(new MaterialDialog.Builder(this.fragment.getContext()), 2131952027, 2131951995, 2131951756, 2131951747)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            fragment.getPerm();
                        }
                    })
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        // Dismissing the bar with the dialog keeps the explanation from staying on
                        // screen after the dialog is gone.
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            cookieBar.dismiss();
                        }
                    })
                    .show();
        }
    }
}
