/*
 * Handles message bus events with behaviour picked by kind, and each kind casts target to its own
 * type. Kind 0 uses a MainActivity, 2 a FileBrowserAdapter3, 3 a SelectableSongAdapter, 4 a
 * SongAdapter3, 7 a PlaybackUi, and the default branch a MediaPlaybackService; kinds 5 and 6 pass
 * this to the posted runnables. A listener built with a mismatched kind and target fails at the
 * cast. Most branches test the event code with EventTypes.matches, then move the work to the UI
 * thread, the CPU pool or the single pool.
 */
package app.listener;

import android.net.Uri;

import androidx.appcompat.app.v0_2;

import app.eventbus.Message2;
import app.eventbus.MessageListener;
import app.events.EventTypes;
import app.media.LyricsLoadTask;
import app.media.PlayQueue;
import app.media.PlaybackUi;
import app.media.UiUpdateTask;
import app.player.PlaybackController;
import app.ui.list.FileBrowserAdapter3;
import app.ui.list.SelectableSongAdapter;
import app.ui.list.SongAdapter3;
import app.ui.list.TaskRunnable;
import app.ui.list.UiActionRunnable;
import app.view.MessageUiRunnable;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.model.MediaInfo;
import com.dranenex.app.model.Song;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.Convert;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class PlaybackEventListener implements MessageListener {
    public final int kind;
    public final Object target;

    public PlaybackEventListener(Object o, int i) {
        this.kind = i;
        this.target = o;
    }

    @Override // MessageListener
    public final void registerMessage(Message2 eb) {
        int i;
        int i2 = this.kind;
        Object o = this.target;
        switch (i2) {
            case 0:
                // Case 0: event 5 is compared with ==, and the later checks use
                // EventTypes.matches. An event matching 10 returns here before any later test is
                // tried.
                if (eb.what == 5) {
                    ThreadUtils.runOnUiThread(new EditSongClickListener(0));
                    return;
                } else if (EventTypes.matches(eb.what, 10)) {
                    return;
                } else {
                    // Events 4, 3 and 6 all post the same v0_2 code 13 with the current song.
                    // Nothing is posted when the queue has no current song.
                    if (EventTypes.matches(eb.what, 4) || EventTypes.matches(eb.what, 3)) {
                        MainActivity mainActivity = (MainActivity) o;
                        MediaPlaybackService mediaPlaybackService = MainActivity.service;
                        mainActivity.getClass();
                        Song currentSong = PlayQueue.getInstance().getCurrentSong();
                        if (currentSong != null) {
                            ThreadUtils.runOnUiThread(new v0_2(13, mainActivity, currentSong));
                            return;
                        }
                        return;
                    } else if (EventTypes.matches(eb.what, 6)) {
                        MainActivity mainActivity2 = (MainActivity) o;
                        MediaPlaybackService mediaPlaybackService2 = MainActivity.service;
                        mainActivity2.getClass();
                        Song currentSong2 = PlayQueue.getInstance().getCurrentSong();
                        if (currentSong2 != null) {
                            ThreadUtils.runOnUiThread(new v0_2(13, mainActivity2, currentSong2));
                            return;
                        }
                        return;
                    } else if (EventTypes.matches(eb.what, 17)) {
                        MainActivity mainActivity3 = (MainActivity) o;
                        MediaPlaybackService mediaPlaybackService3 = MainActivity.service;
                        mainActivity3.getClass();
                        // Event 17 posts only while the static MainActivity.service is non-null.
                        if (MainActivity.service != null) {
                            ThreadUtils.runOnUiThread(new androidx.activity.d_2(mainActivity3, 21));
                            return;
                        }
                        return;
                    } else if (EventTypes.matches(eb.what, 12)) {
                        // Event 12 runs EditSongClickListener kind 1 on the CPU pool. Kinds 0 and
                        // 2, for events 5 and 24, run on the UI thread.
                        ThreadUtils.getCpuPool().execute(new EditSongClickListener(1));
                        return;
                    } else if (EventTypes.matches(eb.what, 24)) {
                        ThreadUtils.runOnUiThread(new EditSongClickListener(2));
                        return;
                    } else {
                        return;
                    }
                }
            case 2:
                // Case 2: event 14 carries a path, and a linear scan finds the first file whose
                // absolute path equals it. For example, a match at index 3 gives i = 3, which is
                // posted as q_2 code 3. No match leaves i = -1, and nothing is posted.
                if (EventTypes.matches(eb.what, 14)) {
                    String str = (String) eb.payload;
                    int i3 = 0;
                    while (true) {
                        if (i3 >= ((FileBrowserAdapter3) o).files.size()) {
                            i = -1;
                            break;
                        } else if (((File) ((FileBrowserAdapter3) o).files.get(i3)).getAbsolutePath().equals(str)) {
                            i = i3;
                            break;
                        } else {
                            i3++;
                        }
                    }
                    if (i >= 0) {
                        ThreadUtils.runOnUiThread(new androidx.viewpager2.widget.q_2(i, 3, this));
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Case 3 runs the same scan over the adapter's songs, comparing each song's path,
                // and posts q_2 code 6 for the first hit.
                if (EventTypes.matches(eb.what, 14)) {
                    String str2 = (String) eb.payload;
                    int i4 = 0;
                    while (true) {
                        if (i4 >= ((SelectableSongAdapter) o).songs.size()) {
                            i = -1;
                            break;
                        } else if (((Song) ((SelectableSongAdapter) o).songs.get(i4)).getPath().equals(str2)) {
                            i = i4;
                            break;
                        } else {
                            i4++;
                        }
                    }
                    if (i >= 0) {
                        ThreadUtils.runOnUiThread(new androidx.viewpager2.widget.q_2(i, 6, this));
                        return;
                    }
                    return;
                }
                return;
            case 4:
                if (EventTypes.matches(eb.what, 14)) {
                    // Case 4 calls refreshVisibleRange right here, with no runOnUiThread at this
                    // point.
                    SongAdapter3.refreshVisibleRange((SongAdapter3) o);
                    return;
                }
                return;
            case 5:
                if (EventTypes.matches(eb.what, 19)) {
                    // Case 5: the payload of event 19 goes through Convert.to with 0 and is posted
                    // as q_2 code 10.
                    ThreadUtils.runOnUiThread(new androidx.viewpager2.widget.q_2(Convert.to(eb.payload, 0), 10, this));
                    return;
                }
                return;
            case 6:
                if (EventTypes.matches(eb.what, 21)) {
                    // Case 6 maps event 21 to MessageUiRunnable 0 and event 22 to
                    // MessageUiRunnable 1.
                    ThreadUtils.runOnUiThread(new MessageUiRunnable(this, 0));
                    return;
                } else if (EventTypes.matches(eb.what, 22)) {
                    ThreadUtils.runOnUiThread(new MessageUiRunnable(this, 1));
                    return;
                } else {
                    return;
                }
            case 7:
                // Case 7: events matching 10 or 6 are ignored. Events 4 and 17 both redraw through
                // UiUpdateTask 0, but only once playButton is set.
                if (EventTypes.matches(eb.what, 10)) {
                    return;
                }
                if (EventTypes.matches(eb.what, 4)) {
                    PlaybackUi playbackUI = (PlaybackUi) o;
                    if (playbackUI.playButton != null) {
                        ThreadUtils.runOnUiThread(new UiUpdateTask(playbackUI, 0));
                        return;
                    }
                    return;
                } else if (EventTypes.matches(eb.what, 17)) {
                    PlaybackUi playbackUI2 = (PlaybackUi) o;
                    if (playbackUI2.playButton != null) {
                        ThreadUtils.runOnUiThread(new UiUpdateTask(playbackUI2, 0));
                        return;
                    }
                    return;
                } else if (EventTypes.matches(eb.what, 6)) {
                    return;
                } else {
                    // Event 2 is the position tick posted by PlaybackTimerTask. It needs both
                    // artistView and albumView. Without lyrics only UI task 1 runs. With lyrics,
                    // LyricsLoadTask gets the position on the CPU pool.
                    if (eb.what == 2) {
                        MediaInfo positionInfo = (MediaInfo) eb.payload;
                        PlaybackUi playbackUI3 = (PlaybackUi) o;
                        int currentPosition = positionInfo.getCurrentPosition();
                        if (playbackUI3.artistView != null && playbackUI3.albumView != null) {
                            if (playbackUI3.lyrics == null) {
                                ThreadUtils.runOnUiThread(new UiUpdateTask(playbackUI3, 1));
                            } else {
                                ThreadUtils.executeByCpu(new LyricsLoadTask(playbackUI3, currentPosition));
                            }
                        }
                        return;
                    } else if (eb.what == 3) {
                        // Event 3's MediaInfo is applied on the thread that delivered the event,
                        // with no hop to another thread.
                        MediaInfo mediaInfo = (MediaInfo) eb.payload;
                        ((PlaybackUi) o).updateTrackInfo(mediaInfo);
                        return;
                    } else {
                        return;
                    }
                }
            default:
                // Default branch, which also covers kind 1 and any unlisted kind. Event 5 replaces
                // the queue with the list from e_2.getSongs(0, "") through resetQueue(0, …) and
                // then loads the current song into the static player.
                if (eb.what == 5) {
                    ArrayList list = com.bumptech.glide.e_2.getSongs(0, "");
                    PlayQueue.getInstance().resetQueue(0, list);
                    Song currentSong3 = PlayQueue.getInstance().getCurrentSong();
                    if (currentSong3 != null) {
                        try {
                            // The player is reset before a new source is set. Songs with dtype 0
                            // are set by file path under the controller's lock; other types are
                            // set by a parsed Uri.
                            MediaPlaybackService.player.reset();
                            if (currentSong3.dtype == 0) {
                                PlaybackController playbackController = MediaPlaybackService.player;
                                String path = currentSong3.getPath();
                                synchronized (playbackController) {
                                    playbackController.path = path;
                                }
                            } else {
                                MediaPlaybackService.player.setUri(Uri.parse(currentSong3.path));
                            }
                            // An IOException from reset, setting the source or prepare is reported
                            // by posting TaskRunnable code 12 on the UI thread.
                            MediaPlaybackService.player.prepare();
                            return;
                        } catch (IOException e) {
                            ThreadUtils.runOnUiThread(new TaskRunnable(12, this, e));
                            return;
                        }
                    } else {
                        return;
                    }
                } else if (EventTypes.matches(eb.what, 10)) {
                    boolean z = false;
                    // Event 10: when the in-memory cache holds airDsp as true, UiActionRunnable 13
                    // runs on the single-thread pool. Otherwise prepareSong(true) runs on the
                    // calling thread. A missing cache entry counts as false.
                    if (CacheMemoryStaticUtils.get("airDsp", Boolean.FALSE).booleanValue()) {
                        z = true;
                    }
                    if (z) {
                        ThreadUtils.getSinglePool().execute(new UiActionRunnable(this, 13));
                        return;
                    } else {
                        ((MediaPlaybackService) o).prepareSong(true);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
