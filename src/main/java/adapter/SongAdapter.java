/*
 * Thin subclass of SongListAdapter3 whose setSongs replaces the rows through the inherited
 * updateList.
 */
package adapter;

import android.content.Context;

import com.dranenex.app.model.Song;

import java.util.List;

/** Song rows of the older single-songs page. */
public class SongAdapter extends SongListAdapter3 {

    public SongAdapter(Context context, List<Song> songs) {
        super(context, songs);
    }

    public void setSongs(List<Song> songs) {
        updateList(songs);
    }
}
