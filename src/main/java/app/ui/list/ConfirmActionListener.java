/*
 * Handles the confirm button of four dialogs, chosen by the action code: renaming a config,
 * deleting a song from a SongAdapter, removing a queue entry shown by a SongAdapter3, and deleting
 * a song from a SongAdapter2. The adapter, source and payload fields change type with the code,
 * and position is the row the change applies to. The three song paths each drop the entry at
 * position, tell the adapter that row was removed and send a database update event.
 */
package app.ui.list;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.dranenex.app.MyApp;
import com.dranenex.app.R;
import com.dranenex.app.model.RocoConfig;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.PlayUtil;
import app.dialog.SheetDialog;
import app.database.DatabaseHelper;
import app.media.PlayQueue;

public final class ConfirmActionListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object payload;
    public final int position;
    public final Object source;
    public final RecyclerView.Adapter adapter;


    /**
     * Argument order is adapter, source, payload. For code 0, source is the name field and payload
     * the config. For code 1 and any other code, source is the song and payload the checkbox. For
     * code 2 it is the other way round.
     */
    public ConfirmActionListener(RecyclerView.Adapter adapter, Object source, Object payload, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.source = source;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                ConfigAdapter configAdapter = (ConfigAdapter) this.adapter;
                AppCompatEditText editText = (AppCompatEditText) this.source;
                RocoConfig config = (RocoConfig) this.payload;
                configAdapter.getClass();
                Editable text = editText.getText();
                // Null or blank text saves nothing and leaves the dialog open; a name typed as "
                // Live  " is stored as "Live".
                if (text != null) {
                    String newName = text.toString().trim();
                    if (!StringUtils.isEmpty(newName)) {
                        config.setName(newName);
                        // The config is saved before its row is redrawn, and the dialog is
                        // dismissed only after a rename went through.
                        DatabaseHelper.obtainSession(MyApp.instance).query(RocoConfig.class).save(config);
                        configAdapter.notifyItemChanged(this.position);
                        dialog.dismiss();
                    }
                }

                break;
            }

            case 1: {
                SongAdapter songAdapter = (SongAdapter) this.adapter;
                Song song = (Song) this.source;
                androidx.appcompat.widget.AppCompatCheckBox checkBox = (AppCompatCheckBox) this.payload;
                songAdapter.getClass();
                // The checkbox state goes to deleteSong with the song. The row is then removed
                // from items at the position the dialog was opened for, so the list must not
                // change while the dialog is open.
                com.bumptech.glide.e_2.deleteSong(song, checkBox.isChecked());
                songAdapter.items.remove(this.position);
                songAdapter.notifyItemRemoved(this.position);
                PlayUtil.sendUpdateDatabaseEvent();
                break;
            }

            case 2: {
                SongAdapter3 songAdapter3 = (SongAdapter3) this.adapter;
                androidx.appcompat.widget.AppCompatCheckBox checkBox2 = (AppCompatCheckBox) this.source;
                Song song2 = (Song) this.payload;
                songAdapter3.getClass();
                // deleteSong runs only when the checkbox is ticked; the queue entry at position is
                // removed either way.
                if (checkBox2.isChecked()) {
                    com.bumptech.glide.e_2.deleteSong(song2, checkBox2.isChecked());
                }
                PlayQueue.getInstance().removeSongAt(this.position);
                songAdapter3.notifyItemRemoved(this.position);
                PlayUtil.sendUpdateDatabaseEvent();
                // The header count is read from songs.size() after the removal and formatted
                // through roco_str_section_count.
                int size = songAdapter3.songs.size();
                SheetDialog sheetDialog = songAdapter3.executor;
                ((TextView) sheetDialog.countText).setText(StringUtils.format(((Context) sheetDialog.activity).getString(R.string.roco_str_section_count), Integer.valueOf(size)));
                break;
            }

            default: {
                SongAdapter2 songAdapter2 = (SongAdapter2) this.adapter;
                Song song3 = (Song) this.source;
                androidx.appcompat.widget.AppCompatCheckBox checkBox3 = (AppCompatCheckBox) this.payload;
                songAdapter2.getClass();
                // Same steps as code 1, applied to SongAdapter2's songs list.
                com.bumptech.glide.e_2.deleteSong(song3, checkBox3.isChecked());
                songAdapter2.songs.remove(this.position);
                songAdapter2.notifyItemRemoved(this.position);
                PlayUtil.sendUpdateDatabaseEvent();
                break;
            }
        }
    }
}
