package callback;

import android.view.View;

import com.dranenex.app.model.Song;

import app.ui.list.SongAdapter3;

/**
 * Tap on a guide overlay that continues a song action; kind picks the action. Kind 9 (the export
 * note of the song menu) goes on to the export's progress dialog.
 */
public final class ClickCallback implements View.OnClickListener {
    public final Object owner;
    public final Song song;
    public final int kind;

    public ClickCallback(Object owner, Song song, int kind) {
        this.owner = owner;
        this.song = song;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                SongAdapter3.showProgressDialog((SongAdapter3) owner, song);
                return;
        }
    }
}
