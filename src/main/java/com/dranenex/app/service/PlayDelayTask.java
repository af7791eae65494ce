/*
 * Runs the debounced play request on the play-delay Timer's thread, then cancels that Timer and
 * clears the service field so the next playSong event starts a fresh one.
 */
package com.dranenex.app.service;

import java.util.TimerTask;

public final class PlayDelayTask extends TimerTask {

    private final EventHandler handler;
    public PlayDelayTask(EventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.getService().startPlayback();
        if(handler.getService().playDelayTimer!=null){
            handler.getService().playDelayTimer.cancel();
            handler.getService().playDelayTimer.purge();
        }
        handler.getService().playDelayTimer=null;
    }
}
