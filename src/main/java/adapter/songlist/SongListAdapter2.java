package adapter.songlist;

import android.content.Context;

import com.dranenex.app.model.ManagerSonglist;

import java.util.List;

import adapter.ManagerSonglistAdapter;

/** ListView rows of the user's song lists on the older song-list page (refilled by setSongLists). */
public class SongListAdapter2 extends ManagerSonglistAdapter {
    public final List<ManagerSonglist> songLists;

    public SongListAdapter2(Context context, List<ManagerSonglist> songLists) {
        super(context, songLists);
        this.songLists = this.songlists;
    }

    public void setSongLists(List<ManagerSonglist> list) {
        if (list != songLists) {
            songLists.clear();
            songLists.addAll(list);
        }
        notifyDataSetChanged();
    }
}
