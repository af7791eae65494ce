package adapter;

import android.content.Context;

import com.dranenex.app.model.Song;

import java.util.List;

/** Song rows of the older play-list pages (the list is reachable as songs and refilled in place). */
public class SongListAdapter2 extends SongListAdapter3 {
    public final List<Song> songs;

    public SongListAdapter2(Context context, List<Song> songs) {
        super(context, songs);
        this.songs = this.data;
    }
}
