/*
 * Handles the buttons of the song-list sheet, with mode choosing the action. Mode 0 scrolls to the
 * playing song, 1 opens a delete confirmation dialog for the selected songs, 2 opens a SheetPicker
 * for them, and any other value toggles multi-select mode. Modes 1 and 2 read the selection from
 * the sheet's SongAdapter3 and stop with a toast when nothing is selected.
 */
package app.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.app.R;
import com.dranenex.app.utils.ToastUtil;

import java.util.ArrayList;

import layout.LayoutBuilder;
import app.listener.ConfirmActionListener;
import app.listener.DialogClickListener;
import app.media.PlayQueue;
import app.ui.list.SongAdapter3;

public final class ClickListener implements View.OnClickListener {
    // Selects which button of the sheet this listener serves.
    public final int mode;
    public final SheetDialog owner;

    public ClickListener(SheetDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // A negative queue position means no song is current, so the list does not scroll.
                int currentIndex = PlayQueue.getInstance().position;
                if (currentIndex >= 0) {
                    ((RecyclerView) this.owner.recycler).smoothScrollToPosition(currentIndex);
                    return;
                }
                return;
            case 1:
                ArrayList selectedSongs = ((SongAdapter3) this.owner.adapter).getSelectedSongs();
                if (selectedSongs.isEmpty()) {
                    ToastUtil.toast(R.string.dlst_1);
                    return;
                }
                Context context = (Context) this.owner.activity;
                // This checkbox goes to the confirm listener together with the selected songs, so
                // its state is available when the positive button is pressed.
                AppCompatCheckBox fileCheckBox = new AppCompatCheckBox(context);
                fileCheckBox.setText(R.string.popup_manage_delete_a);
                LinearLayout layout = new LinearLayout(context);
                LayoutBuilder.applyParams(-1, -2, layout, 1);
                // Unit 1 is COMPLEX_UNIT_DIP, so 16 dp is converted to pixels: 32 px at density
                // 2.0.
                int paddingInDp = (int) TypedValue.applyDimension(1, 16.0f, context.getResources().getDisplayMetrics());
                layout.setPadding(paddingInDp, paddingInDp, paddingInDp, paddingInDp);
                layout.addView(fileCheckBox);
                androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
                dialogBuilder.setTitle(R.string.popup_manage_delete_title);
                dialogBuilder.setView(layout);
                dialogBuilder.setPositiveButton(R.string.lgcon, new ConfirmActionListener(this.owner, 4, selectedSongs, fileCheckBox));
                dialogBuilder.setNegativeButton(R.string.lgcel, new DialogClickListener(17));
                dialogBuilder.show();
                return;
            case 2:
                ArrayList selectedSongs2 = ((SongAdapter3) this.owner.adapter).getSelectedSongs();
                if (selectedSongs2.isEmpty()) {
                    ToastUtil.toast(R.string.dlst_1);
                    return;
                }
                SheetPicker sheetDialog = new SheetPicker((Context) this.owner.activity);
                // The callback is assigned before show, so it is already in place once the picker
                // is visible.
                sheetDialog.callback = new androidx.media3.session.p_2(this.owner, 6, sheetDialog, selectedSongs2);
                sheetDialog.show();
                return;
            default:
                this.owner.toggleEditMode();
                return;
        }
    }
}
