/*
 * A TimerTask that, when its timer fires, posts the stored Uri's string as a playFromFileManager
 * Event on the app event bus.
 */
package com.dranenex.app;

import android.net.Uri;

import com.dranenex.app.model.Event;
import com.dranenex.app.utils.EventBusUtil;

import java.util.TimerTask;

public final class PlayTimerTask extends TimerTask {
    private final Uri uri;

    public PlayTimerTask(Uri uri){
        this.uri = uri;
    }

    @Override
    public void run() {
        Event e=new Event();
        e.setCommand(Event.Command.playFromFileManager);
        e.setData(uri.toString());
        EventBusUtil.getEvent().post(e);
    }
}
