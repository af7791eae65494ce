/*
 * Keeps the playback queue: oriQueue holds songs in the order they were added, playQueue in the
 * order they play, and history the played songs in shuffle mode (playMode 2). In that mode
 * playQueue is rebuilt as history in play order followed by the shuffled unplayed rest, so after a
 * song is picked its index is history.size() - 1; other modes copy oriQueue. oriQueue, history,
 * position and mode are stored in preferences and read back by the constructor, which rebuilds
 * playQueue rather than loading it. The song-changing methods end with save().
 */
package app.media;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.model.Song;
import app.ui.list.UiActionRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class PlayQueue {
  /**
   * Built lazily by getInstance with double-checked locking; volatile keeps other threads from
   * seeing a half-built queue.
   */
  public static volatile PlayQueue instance;

  public PlayQueue() {
    int currentPosition;
    int currentPlayMode;
    // Missing or empty JSON yields null, replaced by an empty array, so a first start has empty
    // queues.
    final Song[] oriSongs = GsonUtils.fromJson(SPStaticUtils.getString("oriQueueKey", ""), Song[].class);
    oriQueue.addAll(CollectionUtils.newArrayList(oriSongs == null ? new Song[0] : oriSongs));

    final Song[] historySongs = GsonUtils.fromJson(SPStaticUtils.getString("historyQueueKey", ""), Song[].class);
    // History is keyed by exact path and keeps the saved play order.
    for (final Song fe : historySongs == null ? new Song[0] : historySongs) history.put(fe.getPath(), fe);

    currentPosition = SPStaticUtils.getInt("positionKey", 0);
    // A negative saved position is clamped to 0; one past the end is left for getCurrentSong to
    // clamp.
    currentPosition = currentPosition < 0 ? 0 : currentPosition;

    currentPlayMode= SPStaticUtils.getInt("playModeKey", 0);

    position = currentPosition;
    playMode = currentPlayMode;
    // 2 为随机播放
    if (playMode == 2) {
      // 计算未播放过的歌曲
      final ArrayList<Song> notHistorySongs = new ArrayList<>(oriQueue);
      final Iterator<Song> it = notHistorySongs.iterator();
      while (it.hasNext()) {
        if (history.containsKey(it.next().getPath())) {
          it.remove();
        }
      }
      // Only unplayed songs are reshuffled, so played songs stay in front after a restart.
      Collections.shuffle(notHistorySongs);
      playQueue.clear();
      playQueue.addAll(history.values()); // 历史歌曲在前
      playQueue.addAll(notHistorySongs);  // 未播放过的歌曲在后
    } else {
      playQueue.clear();
      playQueue.addAll(oriQueue);
    }
  }

  public static PlayQueue getInstance() {
    if (PlayQueue.instance == null) {
      synchronized (PlayQueue.class) {
        if (PlayQueue.instance == null) { PlayQueue.instance = new PlayQueue(); }
      }
    }
    return PlayQueue.instance;
  }

  /**
   * Index into playQueue, not oriQueue; it reaches preferences only through setPosition.
   */
  public int position = 0;
  /**
   * Field initializers run before the constructor body, so these lists exist when the constructor
   * fills them.
   */
  public final ArrayList<Song> oriQueue = new ArrayList<>();
  public final ArrayList<Song> playQueue = new ArrayList<>();
  public final LinkedHashMap<String, Song> history = new LinkedHashMap<>();
  /**
   * Static although read through the instance; 2 means shuffle with history, and any other value
   * plays oriQueue in order.
   */
  public static volatile int playMode;

  /**
   * The song is matched by path ignoring case, and an unknown one is appended to oriQueue. In
   * shuffle mode remove-then-put moves it to the end of history, since put on an existing key
   * keeps its old place in a LinkedHashMap. Example: history [A, B], playing C gives playQueue [A,
   * B, C, shuffled rest] and position 2.
   */
  public void playSongNow(Song song) {
    boolean isHasSong = false;
    for (int i = 0; i < oriQueue.size(); i++) {
      if (oriQueue.get(i).getPath().equalsIgnoreCase(song.getPath())) {
        position = i;
        isHasSong = true;
        break;
      }
    }
    if (!isHasSong) {
      oriQueue.add(song);
      position = oriQueue.size() - 1;
    }

    if (playMode == 2) {
      // 标记历史
      history.remove(song.getPath());
      history.put(song.getPath(), song);

      final ArrayList<Song> notHistorySongs = new ArrayList<>(oriQueue);
      final Iterator<Song> it = notHistorySongs.iterator();
      while (it.hasNext()) {
        final Song fe = it.next();
        if (history.containsKey(fe.getPath())) {
          it.remove();
        }
      }
      // Once every song has been played, a new round starts: history holds only this song and the
      // rest of oriQueue is shuffled again.
      if (notHistorySongs.isEmpty()) {
        notHistorySongs.addAll(oriQueue);
        removePath(notHistorySongs, song.getPath());
        history.clear();
        history.put(song.getPath(), song);
      }
      Collections.shuffle(notHistorySongs);
      playQueue.clear();
      playQueue.addAll(history.values()); // 历史歌曲在前
      playQueue.addAll(notHistorySongs);  // 未播放过的歌曲在后
      position = history.size() - 1; // 当前播放
    } else {
      playQueue.clear();
      playQueue.addAll(oriQueue);
    }

    // In ordered mode the position is the song's oriQueue index, which matches playQueue because
    // playQueue is a copy.
    setPosition(position);
    save();
  }

  /**
   * Follows the same steps as playSongNow, except that a null song is ignored; a song not yet
   * queued is still appended.
   */
  public void playSongIfPresent(Song song) {
    if (song == null) return;

    boolean isHasSong = false;
    for (int i = 0; i < oriQueue.size(); i++) {
      final String path1 = oriQueue.get(i).getPath();
      final String path2 = song.getPath();
      if (path1.equalsIgnoreCase(path2)) {
        position = i;
        isHasSong = true;
        break;
      }
    }
    if (!isHasSong) {
      oriQueue.add(song);
      position = oriQueue.size() - 1;
    }
    if (playMode == 2) {
      // 标记历史
      history.remove(song.getPath());
      history.put(song.getPath(), song);

      final ArrayList<Song> notHistorySongs = new ArrayList<>(oriQueue);
      final Iterator<Song> it = notHistorySongs.iterator();
      while (it.hasNext()) {
        final Song fe = it.next();
        if (history.containsKey(fe.getPath())) {
          it.remove();
        }
      }
      if (notHistorySongs.isEmpty()) {
        notHistorySongs.addAll(oriQueue);
        removePath(notHistorySongs, song.getPath());
        history.clear();
        history.put(song.getPath(), song);
      }
      Collections.shuffle(notHistorySongs);
      playQueue.clear();
      playQueue.addAll(history.values()); // 历史歌曲在前
      playQueue.addAll(notHistorySongs);  // 未播放过的歌曲在后
      position = history.size() - 1; // 当前播放
    } else {
      playQueue.clear();
      playQueue.addAll(oriQueue);
    }

    setPosition(position);
    save();
  }

  public Song getCurrentSong() {
    if (playQueue == null || playQueue.isEmpty()) return null;

    // Clamps position into range in the field only, not in preferences: with 5 songs a stored 7
    // becomes 4.
    if (position >= playQueue.size()) {
      position = playQueue.size() - 1;
    } else if (position < 0) {
      position = 0;
    }

    Song curr = null;
    try {
      curr = playQueue.get(position);
    } catch (Exception e) {
      position = playQueue.size() - 1;
      e.printStackTrace();
    }
    if (curr == null) return null;

    // The library copy for the same path replaces the queued object when its path is non-empty.
    final Song dbOne = com.bumptech.glide.e_2.getLibrarySong(curr.path);
    if (dbOne != null) {
      if (!StringUtils.isEmpty(dbOne.getPath())) {
        return dbOne;
      }
    }
    return curr;
  }

  public void removeSongAt(int position) {
    // Removing the current song first calls the service's onTrackCompleted, and nothing is removed
    // when the service is absent.
    if (position == this.position) {
      if (MainActivity.service == null) return;
      MainActivity.service.onTrackCompleted();
    }
    try {
      if (playQueue.isEmpty()) return;
      final Song curr = playQueue.remove(position);
      // A removal before the current song shifts it left: removing index 1 while at 3 moves
      // position to 2. Only the first case-insensitive match leaves oriQueue, and history drops
      // the exact path; an invalid index throws, is swallowed, and save still runs.
      if (position < this.position) setPosition(this.position - 1);
      final Iterator<Song> it = oriQueue.iterator();
      while (it.hasNext()) {
        if (it.next().getPath().equalsIgnoreCase(curr.getPath())) {
          it.remove();
          break;
        }
      }
      history.remove(curr.getPath());
    } catch (Exception e) {
    }
    save();
  }

  /**
   * "Play next": the song goes right after the current one in the play order and in the added
   * order. A song already queued (same path, ignoring case) is moved there; the current song
   * itself stays where it is.
   */
  public void addToNext(Song song) {
    final Song current = playQueue.isEmpty() || position < 0 || position >= playQueue.size() ? null : playQueue.get(position);
    if (current != null && current.getPath().equalsIgnoreCase(song.getPath())) return;
    removePath(playQueue, song.getPath());
    removePath(oriQueue, song.getPath());
    // With no valid current song the new one is appended to both lists and becomes current.
    if (current == null) {
      oriQueue.add(song);
      playQueue.add(song);
      setPosition(playQueue.size() - 1);
    } else {
      // Removing the old copy first can shift current left, so its index is looked up again: queue
      // [A, B, C, D] at C, adding A leaves [B, C, A, D] with position 1.
      final int at = playQueue.indexOf(current);
      playQueue.add(at + 1, song);
      final int ori = indexOfPath(oriQueue, current.getPath());
      // When current is not in oriQueue, the song goes at its end.
      oriQueue.add(ori < 0 ? oriQueue.size() : ori + 1, song);
      setPosition(at);
    }
    save();
  }

  /**
   * First index whose path matches ignoring case, or -1.
   */
  private static int indexOfPath(ArrayList<Song> songs, String path) {
    for (int i = 0; i < songs.size(); i++) {
      if (songs.get(i).getPath().equalsIgnoreCase(path)) return i;
    }
    return -1;
  }

  /**
   * Removes at most one entry, the first match.
   */
  private static void removePath(ArrayList<Song> songs, String path) {
    final int i = indexOfPath(songs, path);
    if (i >= 0) songs.remove(i);
  }

  public void save() {
    // playQueue is not stored; the constructor rebuilds it from these two lists and the saved
    // mode, while position and mode are written by setPosition and setPlayMode.
    SPStaticUtils.put("oriQueueKey", GsonUtils.toJson(oriQueue));
    SPStaticUtils.put("historyQueueKey", GsonUtils.toJson(history.values()));
    ThreadUtils.getCpuPool().execute(new UiActionRunnable(this, 7));
  }

  /**
   * In shuffle mode songs.get(position) throws for an index out of range, and history restarts
   * with just the chosen song, which becomes first in playQueue at position 0; in ordered mode the
   * given index is stored as is.
   */
  public void resetQueue(int position, ArrayList<Song> songs) {
    oriQueue.clear();
    playQueue.clear();
    history.clear();

    oriQueue.addAll(songs);
    if (playMode == 2) {
      final Song song = songs.get(position);
      history.remove(song.getPath());
      history.put(song.getPath(), song);

      final ArrayList<Song> notHistorySongs = new ArrayList<>(oriQueue);
      final Iterator<Song> it = notHistorySongs.iterator();
      while (it.hasNext()) {
        final Song fe = it.next();
        if (history.containsKey(fe.getPath())) {
          it.remove();
        }
      }
      Collections.shuffle(notHistorySongs);
      playQueue.addAll(history.values()); // 历史歌曲在前
      playQueue.addAll(notHistorySongs);// 未播放过的歌曲在后

      position = history.size() - 1; // 当前播放
    } else {
      playQueue.addAll(oriQueue);
    }

    setPosition(position);
    save();
  }

  /**
   * The mode is persisted at once, but the lists are rebuilt only when playQueue has songs;
   * history is kept, so returning to shuffle keeps played songs in front.
   */
  public void setPlayMode(int playMode) {
    PlayQueue.playMode = playMode;
    SPStaticUtils.put("playModeKey", playMode);

    // 根据播放模式, 重新整理数据源
    if (playQueue.isEmpty()) return;

    if (position < 0 || position >= playQueue.size()) { position = 0; }

    Song song = null;
    try {
      song = playQueue.get(position);
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }

    if (playMode == 2) {
      // 计算未播放过的歌曲
      final ArrayList<Song> notHistorySongs = new ArrayList<>(oriQueue);
      final Iterator<Song> it = notHistorySongs.iterator();
      while (it.hasNext()) {
        if (history.containsKey(it.next().getPath())) {
          it.remove();
        }
      }
      Collections.shuffle(notHistorySongs);
      playQueue.clear();
      playQueue.addAll(history.values()); // 历史歌曲在前
      playQueue.addAll(notHistorySongs);  // 未播放过的歌曲在后
    } else {
      playQueue.clear();
      playQueue.addAll(oriQueue);
    }

    // Re-finds the song that was current so playback stays on it; the field is assigned directly,
    // not through setPosition.
    position = playQueue.indexOf(song);
  }

  public void setPosition(int position) {
    this.position = position;
    // This key is read back by the constructor on the next start.
    SPStaticUtils.put("positionKey", position);
  }
}
