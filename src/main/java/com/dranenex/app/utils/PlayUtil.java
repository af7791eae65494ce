/*
 * Gives the rest of the app one static entry to playback: it saves and reads the playback position
 * in shared preferences, posts Message2 events on MessageBus, and reaches into the PlayQueue
 * singleton for older pages. Every send method builds its message on a thread of the blankj CPU
 * pool and returns at once, so the caller never blocks, and two sends in a row may reach the bus
 * in either order. The queue navigation methods first move PlayQueue's position and then call
 * sendPlayEvent, which posts the what-24 message instead when TrialManager reports the trial
 * expired.
 */
package com.dranenex.app.utils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;

import app.license.TrialManager;
import app.media.PlayQueue;
import app.player.PlaybackController;

import com.dranenex.app.model.Song;

import java.util.ArrayList;
import java.util.List;

import app.eventbus.Message2;
import app.eventbus.MessageBus;

public class PlayUtil {
    private static final String POSITIONKEY = "PositionKey";

    /**
     * Returns 0 when nothing has been saved yet, so setSeekIfOpen then seeks to the start.
     */
    public static int readPosition() {
        return SPStaticUtils.getInt(POSITIONKEY, 0);
    }

    public static void savePosition(int position) {
        SPStaticUtils.put(POSITIONKEY, position);
    }

    /**
     * Posts a message with what 24 and no payload; sendPlayEvent also calls this in place of its
     * own message.
     */
    public static void sendAdsEvent() {
        ThreadUtils.getCpuPool().execute(new Runnable() {
            @Override
            public void run() {
                Message2 message = new Message2();
                message.what = 24;
                MessageBus.getInstance().post(message);
            }
        });
    }

    /**
     * The path rides along as the message payload; it is captured when the task is submitted and
     * read later on the pool thread.
     */
    public static void sendParseFinistEvent(String path) {
        ThreadUtils.getCpuPool().execute(new Runnable() {
            @Override
            public void run() {
                Message2 message = new Message2();
                message.what = 14;
                message.payload = path;
                MessageBus.getInstance().post(message);
            }
        });
    }

    public static void sendPlayEvent() {
        // When the trial is expired the what-10 message is never posted; the what-24 message goes
        // out instead.
        if(TrialManager.getInstance().isTrialExpired()) {
            sendAdsEvent();
        } else {
            ThreadUtils.getCpuPool().execute(new Runnable() {
                @Override
                public void run() {
                    Message2 message = new Message2();
                    message.what = 10;
                    MessageBus.getInstance().post(message);
                }
            });
        }
    }

    public static void sendReloadDataEvent() {
        ThreadUtils.getCpuPool().execute(new Runnable() {
            @Override
            public void run() {
                Message2 message = new Message2();
                message.what = 23;
                MessageBus.getInstance().post(message);
            }
        });
    }

    public static void sendUpdateConfigEvent() {
        ThreadUtils.getCpuPool().execute(new Runnable() {
            @Override
            public void run() {
                Message2 message = new Message2();
                message.what = 18;
                MessageBus.getInstance().post(message);
            }
        });
    }

    public static void sendUpdateDatabaseEvent() {
        ThreadUtils.getCpuPool().execute(new Runnable() {
            @Override
            public void run() {
                Message2 message = new Message2();
                message.what = 13;
                MessageBus.getInstance().post(message);
            }
        });
    }

    public static void sendUpdateSongEvent() {
        ThreadUtils.getCpuPool().execute(new Runnable() {
            @Override
            public void run() {
                Message2 message = new Message2();
                message.what = 6;
                MessageBus.getInstance().post(message);
            }
        });
    }

    public static void sendUpdateStateEvent() {
        ThreadUtils.getCpuPool().execute(new Runnable() {
            @Override
            public void run() {
                Message2 message = new Message2();
                message.what = 17;
                MessageBus.getInstance().post(message);
            }
        });
    }

    public static void startToPlay() {
        // Unlike sendPlayEvent, an expired trial posts nothing at all here.
        if(TrialManager.getInstance().isTrialExpired()) {
            return;
        }
        ThreadUtils.getCpuPool().execute(new Runnable() {
            @Override
            public void run() {
                Message2 message = new Message2();
                message.what = 12;
                MessageBus.getInstance().post(message);
            }
        });
    }

    // The older pages reach the play queue through the calls below.

    public static Song getCurrentSong() {
        return PlayQueue.getInstance().getCurrentSong();
    }

    public static int getPlayMode() {
        return PlayQueue.playMode;
    }

    public static int getCurrentSongIndex() {
        // Read straight from the field, so this is whatever setPosition or resetQueue last stored.
        return PlayQueue.getInstance().position;
    }

    public static List<Song> getCurrentPlaySongList() {
        // Returns the queue's own list, so changes a caller makes to it change the queue.
        return PlayQueue.getInstance().playQueue;
    }

    /**
     * Makes songs the queue with the one at index current, remembers which list it came from, and
     * plays it.
     */
    public static void clickSongItem(List<Song> songs, int index, String playListId) {
        MMKVUtils.put("playListIdKey", playListId);
        // The songs are copied into a new ArrayList, so later edits to the caller's list leave the
        // queue as it is; the queue is reset before the play message is posted.
        PlayQueue.getInstance().resetQueue(index, new ArrayList<>(songs));
        sendPlayEvent();
    }

    /**
     * Plays the next song of the queue; after the last one it starts again at the first.
     */
    public static void nextPlay() {
        PlayQueue queue = PlayQueue.getInstance();
        // Guards the modulo below, which would divide by zero on an empty queue.
        if (queue.playQueue.isEmpty()) {
            return;
        }
        // Example with 5 songs: position 4 becomes (4 + 1) % 5 = 0.
        queue.setPosition((queue.position + 1) % queue.playQueue.size());
        sendPlayEvent();
    }

    /**
     * Plays the previous song of the queue; before the first one it goes to the last.
     */
    public static void prevPlay() {
        PlayQueue queue = PlayQueue.getInstance();
        if (queue.playQueue.isEmpty()) {
            return;
        }
        // Adding the size keeps the dividend non-negative; with 5 songs, position 0 becomes (0 - 1
        // + 5) % 5 = 4.
        queue.setPosition((queue.position - 1 + queue.playQueue.size()) % queue.playQueue.size());
        sendPlayEvent();
    }

    /**
     * Plays the current song again.
     */
    public static void rePlay() {
        sendPlayEvent();
    }

    /**
     * With an empty queue, the library becomes the queue, starting at its first song.
     */
    public static void initFirst() {
        PlayQueue queue = PlayQueue.getInstance();
        if (queue.playQueue.isEmpty()) {
            ArrayList<Song> songs = com.bumptech.glide.e_2.getSongs(0L, "");
            // If the returned list is empty, the queue is left empty.
            if (!songs.isEmpty()) {
                queue.resetQueue(0, songs);
            }
        }
    }

    /**
     * Continues from the saved position.
     */
    public static void setSeekIfOpen(PlaybackController player) {
        // Seeks the given controller to the value savePosition last stored, or 0 if none.
        player.seekTo(readPosition());
    }
}
