package adapter;

import android.app.Dialog;
import android.view.View;

import com.dranenex.app.model.Event;
import com.dranenex.app.model.ManagerSonglist;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.SongListUtil;
import com.xuexiang.xui.utils.XToastUtils;

import java.util.List;
import java.util.Map;

/**
 * Confirm of the U-disk page's song-list picker: the ticked songs go into every ticked song list
 * (songs already in a list are not added twice), then the picker closes. kind is the shrinker's
 * case number; 1 is the only one used.
 */
public class PlaylistConfirmListener implements View.OnClickListener {
    public final SongListAdapter3 songListAdapter;
    @SuppressWarnings("rawtypes")
    public final Map selectedMap;
    public final Dialog dialog;
    public final int kind;

    @SuppressWarnings("rawtypes")
    public PlaylistConfirmListener(SongListAdapter3 songListAdapter, Map selectedMap, Dialog dialog, int kind) {
        this.songListAdapter = songListAdapter;
        this.selectedMap = selectedMap;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        List<Song> songs = songListAdapter.getSelectedSongs();
        if (songs.isEmpty()) {
            XToastUtils.toast("请先选择歌曲");
            return;
        }
        for (Object value : selectedMap.values()) {
            for (Song song : songs) {
                SongListUtil.putSongToManagerSongList((ManagerSonglist) value, song);
            }
        }
        Event event = new Event();
        event.setCommand(Event.Command.updateSonglist);
        EventBusUtil.getEvent().post(event);
        dialog.dismiss();
    }
}
