/*
 * Keeps playlists in MMKV key-value storage as JSON strings under three keys: "playListKey" holds
 * the current play queue as a Song array, "songListKey" holds the array of playlist records, and
 * "songListMapKey" holds one JSON object that maps each playlist id, turned into a string, to that
 * playlist's songs. Each method that changes data reads the whole stored string, parses it, edits
 * it in memory and writes the whole value back. Songs are matched by their path, not by object
 * identity.
 */
package com.dranenex.app.utils;

import com.blankj.utilcode.util.CollectionUtils;
import com.dranenex.app.model.ManagerSonglist;
import com.dranenex.app.model.Song;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//管理歌单工具类
public class SongListUtil {
    /*
    获取当前播放歌单歌曲列表
     */
    public static List<Song> getCurrentPlaySongList() {
        String data = MMKVUtils.getString("playListKey", "");
        Song[] songs = JsonUtil.fromJson(data, Song[].class);
        // An empty stored value or a null parse result both give a new empty list, so callers can
        // add to or remove from the result without a null check.
        List<Song> list = StringUtils.isEmpty(data) || songs == null ? new ArrayList<>() : CollectionUtils.newArrayList(songs);
        return list;
    }

    /**
     * Reads the songs stored for this playlist from the id-to-songs map, so an unknown id or no
     * stored map gives an empty list. The key is the id turned into a string by Convert.to, the
     * same conversion the write methods use, so reads and writes meet on the same key.
     */
    public static List<Song> getSong(ManagerSonglist managerSonglist) {
//      用来接收返回的歌曲列表
        List<Song> resultList = new ArrayList<>();
        Long id = managerSonglist.getId();
        String songListMapKey = "songListMapKey";
        String data = MMKVUtils.getString(songListMapKey, "");
        //取出集合
        Map map = StringUtils.isEmpty(data) ? new HashMap<>() : JsonUtil.fromJson(data, Map.class);
        //取出歌单id对应的歌曲列表
        Object list = map.get(Convert.to(id, ""));
        List dest_list = (List) (list == null ? new ArrayList<>() : list);
        for (Object object : dest_list) {
            // Parsing into a raw Map leaves each song as an untyped structure, so it is written
            // back to JSON and parsed again as a Song.
            Song song = JsonUtil.fromJson(JsonUtil.toJson(object), Song.class);
            resultList.add(song);
        }
        return resultList;
    }

    /*
    根据歌单id获取歌单信息
     */
    public static ManagerSonglist getSongList(String id) {
//      用来接收返回的歌单信息
        ManagerSonglist myManageSongList = null;
        String data = MMKVUtils.getString("songListKey", "");
        ManagerSonglist[] song_lists = JsonUtil.fromJson(data, ManagerSonglist[].class);
        List<ManagerSonglist> list = StringUtils.isEmpty(data)||song_lists == null ? new ArrayList<>() : CollectionUtils.newArrayList(song_lists);
        for (int i = 0; i < list.size(); i++) {
            if (Convert.to(list.get(i).getId(), "").equals(id)) {
                myManageSongList = list.get(i);
                break;
            }
        }
        // Stays null when nothing is stored or when no record's id, turned into a string, equals
        // the argument; with duplicate ids the first record in stored order is returned.
        return myManageSongList;
    }

    /*
    把歌曲加入歌单，已存在的歌曲不重复加入
      * */
    public static void putSongToManagerSongList(ManagerSonglist managerSonglist, Song song) {
        // Adds the song unless one with the same path is already in this playlist, creates the
        // list for a new id, and writes the whole map back in either case.
        Long id = managerSonglist.getId();
        String songListMapKey = "songListMapKey";
        String data = MMKVUtils.getString(songListMapKey, "");
        //取出集合
        Map map = StringUtils.isEmpty(data) ? new HashMap<>() : JsonUtil.fromJson(data, Map.class);
        //取出歌单id对应的歌曲列表
        List list = (List) map.get(Convert.to(id, ""));
        if (list == null) {
            list = new ArrayList<>();
            // The new list is put into the map before the song is added, so the add below lands in
            // the same list that is serialized at the end.
            map.put(Convert.to(id, ""), list);
        }
        boolean flag = true;
        for (int i = 0; i < list.size(); i++) {
            Song mysong = JsonUtil.fromJson(JsonUtil.toJson(list.get(i)), Song.class);
            if (mysong.getPath().equals(song.getPath())) {
                flag = false;
                break;
            }
        }
        if (flag)
            list.add(song);
        MMKVUtils.put(songListMapKey, JsonUtil.toJson(map));
    }

    /*
            将该歌曲从该歌单中移除
             */
    public static void removeSongFromManagerSongList(long id, Song song) {
        String songListMapKey = "songListMapKey";
        String data = MMKVUtils.getString(songListMapKey, "");
        Map map = StringUtils.isEmpty(data) ? new HashMap<>() : JsonUtil.fromJson(data, Map.class);
        List list = (List) map.get(Convert.to(id, ""));
        if (list == null) {
            list = new ArrayList<>();
            map.put(Convert.to(id, ""), list);
        }

        for (int i = 0; i < list.size(); i++) {
            Song mysong = JsonUtil.fromJson(JsonUtil.toJson(list.get(i)), Song.class);
            if (mysong != null && mysong.getPath().equals(song.getPath())) {
                // Removing by index and then breaking at once keeps the loop index valid; only the
                // first entry with a matching path is removed, and later duplicates stay.
                list.remove(i);
                break;
            }
        }
        MMKVUtils.put(songListMapKey, JsonUtil.toJson(map));
    }

    /*
    将歌曲从当前播放列表中删除
     */
    public static void removeSongFromCurrentPlaySongList(Song song) {
        // Works on a freshly parsed copy of the queue, so the removal only takes effect through
        // the write at the end.
        List<Song> list = getCurrentPlaySongList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPath().equals(song.getPath())) {
                list.remove(i);
                break;
            }
        }
        MMKVUtils.put("playListKey", JsonUtil.toJson(list));
    }

    /*
    删除歌单对应的歌曲列表
     */
    public static void removeManagerSongList(ManagerSonglist managerSonglist) {
        // Drops only this playlist's entry in the id-to-songs map; the playlist record stored
        // under "songListKey" stays as it is.
        Long id = managerSonglist.getId();
        String songListMapKey = "songListMapKey";
        String data = MMKVUtils.getString(songListMapKey, "");
        //取出集合
        Map map = StringUtils.isEmpty(data) ? new HashMap<>() : JsonUtil.fromJson(data, Map.class);
        //删除对应的歌单列表
        map.remove(Convert.to(id, ""));
        MMKVUtils.put(songListMapKey, JsonUtil.toJson(map));
    }

    public static void updateCurrentPlaySongList(List<Song> songList){
        // Replaces the whole stored queue with the given list.
        MMKVUtils.put("playListKey", JsonUtil.toJson(songList));
    }
}
