package com.dranenex.app.utils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;

import app.license.TrialManager;

import app.eventbus.Message2;
import app.eventbus.MessageBus;

/**
 * Every send posts a Message2 from the CPU pool, so it returns at once and subscribers get the
 * event off the caller's thread. Receivers match on the what value, so changing a number cuts off
 * its listeners.
 */
public class PlayUtil {
    private static final String POSITIONKEY = "PositionKey";

    /**
     * Returns 0 when no position has been saved yet.
     */
    public static int readPosition() {
        return SPStaticUtils.getInt(POSITIONKEY, 0);
    }

    public static void savePosition(int position) {
        SPStaticUtils.put(POSITIONKEY, position);
    }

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
     * The path travels as the payload; a null path is posted unchanged.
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

    /**
     * Once the trial has expired this posts the ads event (24) instead of the play event (10).
     */
    public static void sendPlayEvent() {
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

    /**
     * Unlike sendPlayEvent, an expired trial posts nothing at all here.
     */
    public static void startToPlay() {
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
}
