package adapter;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dranenex.app.model.Event;
import com.dranenex.app.model.ManagerSonglist;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.MMKVUtils;
import com.dranenex.app.utils.SongListUtil;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.List;

/**
 * Song rows of the older play-queue and song-list pages, with their edit-mode actions: select
 * all, remove the ticked songs from the song list (listId) or from the play queue, and add them
 * to a song list picked from those stored under "songListKey".
 */
public class SongListAdapter extends SongListAdapter3 {
    public final List<Song> items;

    public SongListAdapter(Context context, List<Song> items) {
        this(context, items, null);
    }

    public SongListAdapter(Context context, List<Song> items, Fragment fragment) {
        super(context, items, fragment);
        this.items = this.data;
    }

    public List<Song> getDatas() {
        return data;
    }

    public void refresh(List<Song> list) {
        updateList(list);
    }

    public void setSongs(List<Song> list) {
        updateList(list);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setListId(long listId) {
        this.listId = listId;
    }

    /** Ticks every song, or clears them all on the next call. */
    public void setAllSelected() {
        for (Song song : data) {
            song.setSelected(selectAllOnClick);
        }
        selectAllOnClick = !selectAllOnClick;
        notifyDataSetChanged();
    }

    public void selectAllClick() {
        setAllSelected();
    }

    public void exitMultiEditMode() {
        editMode = false;
        for (Song song : data) {
            song.setSelected(false);
        }
        selectAllOnClick = true;
        notifyDataSetChanged();
    }

    /** Removes the ticked songs from the song list listId. */
    public void delClick() {
        List<Song> selected = getSelectedSongs();
        if (selected.isEmpty()) {
            XToastUtils.toast("请先选择歌曲");
            return;
        }
        for (Song song : selected) {
            SongListUtil.removeSongFromManagerSongList(listId, song);
        }
        data.removeAll(selected);
        notifyDataSetChanged();
        post(Event.Command.updateSonglist);
    }

    /** Asks, then removes the ticked songs from the play queue. */
    public void confirmClearList() {
        List<Song> selected = getSelectedSongs();
        if (selected.isEmpty()) {
            XToastUtils.toast("请先选择歌曲");
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("从播放列表中移除选中的 " + selected.size() + " 首歌曲？")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    for (Song song : selected) {
                        SongListUtil.removeSongFromCurrentPlaySongList(song);
                    }
                    data.removeAll(selected);
                    notifyDataSetChanged();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Lets the user pick a song list and adds the ticked songs to it. */
    public void showSongListSheet() {
        List<Song> selected = getSelectedSongs();
        ManagerSonglist[] lists = JsonUtil.fromJson(MMKVUtils.getString("songListKey", ""), ManagerSonglist[].class);
        if (selected.isEmpty() || lists == null || lists.length == 0) {
            XToastUtils.toast(selected.isEmpty() ? "请先选择歌曲" : "暂无歌单");
            return;
        }
        String[] names = new String[lists.length];
        for (int i = 0; i < lists.length; i++) {
            names[i] = lists[i].getName();
        }
        new AlertDialog.Builder(context)
                .setItems(names, (dialog, which) -> {
                    for (Song song : selected) {
                        SongListUtil.putSongToManagerSongList(lists[which], song);
                    }
                    post(Event.Command.updateSonglist);
                })
                .show();
    }

    private static void post(Event.Command command) {
        Event event = new Event();
        event.setCommand(command);
        EventBusUtil.getEvent().post(event);
    }
}
