package com.dranenex.app.receive;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.dranenex.app.service.MediaPlaybackService;

/**
 * Registered by the playback service for screen-off and user-present. When the screen locks or
 * unlocks, the media notification (which the lock screen shows) is rebuilt so it carries the
 * current song and play state.
 */
public class MyLockScreenReceiver extends BroadcastReceiver {
    public Service service;

    public MyLockScreenReceiver() {
    }

    public MyLockScreenReceiver(Service service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!Intent.ACTION_SCREEN_OFF.equals(action) && !Intent.ACTION_USER_PRESENT.equals(action)) {
            return;
        }
        LogUtils.d("lock screen", action);
        if (service instanceof MediaPlaybackService && MediaPlaybackService.player != null) {
            ((MediaPlaybackService) service).refreshNotification();
        }
    }
}
