/*
 * Turns media-button broadcasts into playback calls and counts presses into single, double and
 * triple clicks for the HeadSetUtil listener. The first counted press schedules a ClickTimerTask
 * on the daemon timer. When the task fires, it maps the final count to message 1 or 2 on
 * clickHandler, which calls onClick or onDoubleClick on the handler's thread. Triples are reported
 * directly from onReceive, which also cancels the pending task. The counters are static, so every
 * instance of the receiver shares them. The timer, handler and listener belong to each instance.
 */
package com.dranenex.app.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.dranenex.app.utils.HeadSetUtil;

import java.util.Timer;
import java.util.TimerTask;

import playback.MusicServiceManager;

public class MediaButtonReceiver extends BroadcastReceiver {
    /**
     * Kept so that a triple can cancel the window before it fires.
     */
    public static ClickTimerTask clickTask;
    /**
     * Time of the last hook down-event. It is reset to 0 after a pair less than 200 ms apart, so a
     * third press cannot pair with the second.
     */
    public static long lastClickTime;
    /**
     * Recomputed on each hook press. It is true only when the latest gap was under 200 ms.
     */
    public static boolean doublePress;
    /**
     * Presses counted in the open window. Zero means no window is open.
     */
    public static int clickCount;
    public Timer timer = null;
    /**
     * Read once at construction. If it is null, onReceive ignores every broadcast.
     */
    public HeadSetUtil.OnHeadSetListener headSetListener = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the receiver, so
     * results from the timer thread are delivered there.
     */
    public final ClickHandler clickHandler = new ClickHandler();

    final class ClickHandler extends Handler {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // Codes 1, 2 and 3 select onClick, onDoubleClick and onThreeClick. Any other code is
            // ignored.
            if (message.what == 1) {
                MediaButtonReceiver.this.headSetListener.onClick();
            } else if (message.what == 2) {
                MediaButtonReceiver.this.headSetListener.onDoubleClick();
            } else if (message.what == 3) {
                MediaButtonReceiver.this.headSetListener.onThreeClick();
            }
        }
    }

    public final class ClickTimerTask extends TimerTask {
        @Override
        public final void run() {
            try {
                // With doublePress set, the count is halved: 2 means one click and 4 means two.
                // Example: hook presses at 0 and 100 ms give count 2 with doublePress, so message
                // 1. Presses at 0 and 400 ms give message 2. Any other count sends nothing.
                if (MediaButtonReceiver.doublePress) {
                    if (MediaButtonReceiver.clickCount == 2) {
                        MediaButtonReceiver.this.clickHandler.sendEmptyMessage(1);
                    } else if (MediaButtonReceiver.clickCount == 4) {
                        MediaButtonReceiver.this.clickHandler.sendEmptyMessage(2);
                    }
                } else if (MediaButtonReceiver.clickCount == 1) {
                    MediaButtonReceiver.this.clickHandler.sendEmptyMessage(1);
                } else if (MediaButtonReceiver.clickCount == 2) {
                    MediaButtonReceiver.this.clickHandler.sendEmptyMessage(2);
                }
                // Reset after every run, even when nothing was sent, so the next press opens a new
                // window.
                MediaButtonReceiver.clickCount = 0;
                MediaButtonReceiver.doublePress = false;
            } catch (Exception e) {
            }
        }
    }

    public MediaButtonReceiver() {
        // A daemon timer, so a pending task does not keep the process from exiting.
        this.timer = new Timer(true);
        this.headSetListener = HeadSetUtil.getInstance().getOnHeadSetListener();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.intent.action.MEDIA_BUTTON".equals(intent.getAction())) {
            KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
            Log.i("\u5a92\u4f53\u63a7\u5236", keyEvent.toString());
            if (this.headSetListener != null) {
                try {
                    int action = keyEvent.getAction();
                    Timer timer2 = this.timer;
                    // An action of 1 is KeyEvent.ACTION_UP. The first up-event opens a 500 ms
                    // window, and the task reports whatever count that window reaches. The headset
                    // hook (79) is counted on its down-events only.
                    if (action == 1 && keyEvent.getKeyCode() != 79) {
                        if (clickCount == 0) {
                            clickCount++;
                            clickTask = new ClickTimerTask();
                            timer2.schedule(clickTask, 500);
                        } else if (clickCount == 1) {
                            clickCount++;
                        } else if (clickCount == 2) {
                            // The third up-event in the window reports a triple at once on this
                            // thread. The task is cancelled and purged so that no single or double
                            // follows.
                            clickCount = 0;
                            clickTask.cancel();
                            timer2.purge();
                            this.headSetListener.onThreeClick();
                        }
                    } else if (keyEvent.getAction() == 0) {
                        if (keyEvent.getKeyCode() == 79) {
                            long currentTimeMillis = System.currentTimeMillis();
                            doublePress = false;
                            // A gap under 200 ms marks this press as doubled.
                            if (currentTimeMillis - lastClickTime < 200) {
                                lastClickTime = 0;
                                doublePress = true;
                            } else {
                                lastClickTime = currentTimeMillis;
                            }
                            if (clickCount == 0) {
                                clickCount++;
                                clickTask = new ClickTimerTask();
                                // Hook presses get a 1000 ms window instead of 500.
                                timer2.schedule(clickTask, 1000);
                            } else if (clickCount == 1) {
                                clickCount++;
                            } else if (clickCount == 2) {
                                clickCount++;
                            } else if (clickCount == 3) {
                                clickCount++;
                                // Fourth press in the window. If the latest gap was not doubled, a
                                // triple is reported at once. Otherwise counting continues up to
                                // the sixth press.
                                if (!doublePress) {
                                    clickCount = 0;
                                    clickTask.cancel();
                                    timer2.purge();
                                    doublePress = false;
                                    this.headSetListener.onThreeClick();
                                }
                            } else if (clickCount == 4) {
                                clickCount++;
                            } else if (clickCount == 5) {
                                // Sixth press: a triple is reported whatever the value of
                                // doublePress.
                                clickCount = 0;
                                clickTask.cancel();
                                timer2.purge();
                                doublePress = false;
                                this.headSetListener.onThreeClick();
                            }
                        } else if (keyEvent.getKeyCode() == 85) {
                            MusicServiceManager.getInstance();
                            MusicServiceManager.getMusicService().togglePlayPause();
                        } else if (keyEvent.getKeyCode() == 126) {
                            MusicServiceManager.getInstance();
                            MusicServiceManager.getMusicService().startPlayback();
                        } else if (keyEvent.getKeyCode() == 127) {
                            MusicServiceManager.getInstance();
                            MusicServiceManager.getMusicService().pausePlayback();
                        } else if (keyEvent.getKeyCode() == 128) {
                            MusicServiceManager.getInstance();
                            MusicServiceManager.getMusicService().pausePlayback();
                        } else if (keyEvent.getKeyCode() == 86) {
                            MusicServiceManager.getInstance();
                            MusicServiceManager.getMusicService().pausePlayback();
                        } else if (keyEvent.getKeyCode() == 87) {
                            MusicServiceManager.getInstance();
                            MusicServiceManager.getMusicService().playNext();
                        } else if (keyEvent.getKeyCode() == 88) {
                            MusicServiceManager.getInstance();
                            MusicServiceManager.getMusicService().playPrevious();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
