package com.dranenex.app.fragment;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.model.Event;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EventBusUtil;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.Map;

/**
 * Handles scan progress and folder changes for the fragment it wraps.
 */
class ScanSongByDocumentFragment$7 implements EventBusUtil.EventBusListener {
    final ScanSongByDocumentFragment fragment;

    public ScanSongByDocumentFragment$7(ScanSongByDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void registerMessage(Event event) {
        if (event.getCommand() == Event.Command.ScanSong) {
            Map data = (Map) event.getData();
            String path = Convert.to(data.get("path"), "");
            int count1 = Convert.to(data.get("count"), 0);
            int count2 = fragment.songs.size();
            // Example: 120 songs from finished trees plus 30 reported for the current tree shows
            // 150.
            final int finalCount = count2 + count1;

            final String text = "已经扫描到%s首歌曲";
            ThreadUtils.runOnUiThread(new ScanSongByDocumentFragment$7$1(this, path, text, finalCount));
            System.gc();
        } else if (event.getCommand() == Event.Command.UpdateFolder) {
            fragment.updateFolders();
            new MaterialDialog.Builder(fragment.getContext())
                    .title(R.string.tip)
                    .content(2131820836)
                    .positiveText(R.string.lab_yes)
                    .negativeText(R.string.lab_no)
                    .onPositive(this::retryPermission)
                    .show();
        }
    }

    private void retryPermission(MaterialDialog dialog, DialogAction which) {
        fragment.getPerm();
    }
}
