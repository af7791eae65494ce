package adapter;

import android.content.Context;
import android.view.View;

import com.dranenex.app.model.Song;

import java.util.List;

/** Rows of the play-queue sheet of the older player; sheetView is the sheet they sit in. */
public class PlaylistAdapter extends SongListAdapter3 {
    public final View sheetView;

    public PlaylistAdapter(Context context, List<Song> playList, View sheetView) {
        super(context, playList);
        this.sheetView = sheetView;
    }
}
