package service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dranenex.app.activity.MainActivity;

import playback.PlaybackBinder;

/**
 * MainActivity's connection to MediaPlaybackService. Once bound, the service is published in the
 * static MainActivity.service, through which every screen, receiver and widget reaches the player.
 */
public final class MainServiceConnection implements ServiceConnection {
    public final MainActivity activity;
    public final int kind;

    public MainServiceConnection(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        MainActivity.service = ((PlaybackBinder) binder).service;
        // startPlaybackService binds again only after the connection is lost.
        activity.serviceState = true;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        MainActivity.service = null;
        activity.serviceState = false;
    }
}
