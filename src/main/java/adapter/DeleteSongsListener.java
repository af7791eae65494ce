package adapter;

import com.dranenex.app.fragment.UDiskFragment;
import com.dranenex.app.fragment.dsp.GraphicEQFragment;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.MMKVUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.net.JsonUtil;

import java.io.File;
import java.util.List;

/**
 * A dialog's positive action: which 1 deletes the ticked songs of the U-disk page (target is its
 * SongListAdapter3), which 8 resets the graphic EQ page's bands (target is the page).
 */
public final class DeleteSongsListener implements MaterialDialog.SingleButtonCallback {
    public final int which;
    public final Object target;

    public DeleteSongsListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction action) {
        switch (this.which) {
            case 1:
                deleteSelectedSongs((SongListAdapter3) this.target, dialog.isPromptCheckBoxChecked());
                return;
            default:
                GraphicEQFragment.dispatchResetEqBands((GraphicEQFragment) this.target, dialog, action);
        }
    }

    /**
     * Drops the ticked songs from the list and from the page's cached scan ("diskKey_" plus the
     * U-disk path); with deleteFile their files are deleted too. The page then leaves edit mode.
     */
    private static void deleteSelectedSongs(SongListAdapter3 adapter, boolean deleteFile) {
        List<Song> selected = adapter.getSelectedSongs();
        adapter.data.removeAll(selected);
        if (deleteFile) {
            for (Song song : selected) {
                new File(song.getPath()).delete();
            }
        }
        MMKVUtils.put("diskKey_" + adapter.sourcePath, JsonUtil.toJson(adapter.data));
        adapter.notifyDataSetChanged();
        if (adapter.fragment instanceof UDiskFragment) {
            ((UDiskFragment) adapter.fragment).exitMultiEditMode();
        }
    }
}
