/*
 * Rebuilds the playback notification from the queue's current song, using NotificationHelper to
 * assemble it. With no current song it uses the app name, an empty artist line and the launcher
 * icon. With a song it uses the song's title and artist, with artwork read from the song's file
 * path when there is one.
 */
package playback;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.os.Build;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dranenex.app.model.Song;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.SongUtil;

import com.dranenex.app.R;

import app.media.PlayQueue;

/**
 * Mode 0 re-posts notification 1002 through NotificationManager. Any other mode hands the same id
 * to the service as its foreground notification, typed media playback from Q on. Both paths share one
 * id, so each call replaces the earlier notification.
 */
public final class NotificationUpdater implements Runnable {
    public final int mode;
    public final NotificationHelper helper;

    public NotificationUpdater(NotificationHelper helper,int mode) {
        this.mode=mode;
        this.helper = helper;
    }
    @Override
    public final void run() {
        switch (mode){
            case 0:
                // The current song is read when this task executes, not when it was posted, so the
                // notification reflects the queue at run time.
                Song current = PlayQueue.getInstance().getCurrentSong();
                Context context = helper.service;
                if (current == null) {
                    Bitmap albumArt = ImageUtils.getBitmap(R.mipmap.ic_launcher);
                    Notification notif = helper.buildNotification(context.getString(R.string.app_name), "", albumArt);
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1002, notif);
                } else {
                    String path = current.getPath();
                    Bitmap artwork = null;
                    // parseBitmap is only tried for a non-empty path. If it returns null, the
                    // launcher icon is used, just as it is for an empty path.
                    if (!StringUtils.isEmpty(path)) {
                        artwork = SongUtil.parseBitmap(path);
                    }
                    if (artwork == null) {
                        artwork = ImageUtils.getBitmap(R.mipmap.ic_launcher);
                    }
                    Notification notif = helper.buildNotification(current.getTitle(), current.getArtist(), artwork);
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1002, notif);
                }
                break;
            default:
                // current was declared in case 0, and switch cases share one block, so the default
                // branch reassigns that variable instead of declaring a new one.
                current = PlayQueue.getInstance().getCurrentSong();
                MediaPlaybackService service = helper.service;

                if (current == null) {
                    Bitmap albumArt = ImageUtils.getBitmap(R.mipmap.ic_launcher);
                    Notification notif = helper.buildNotification(service.getString(R.string.app_name), "", albumArt);
                    // From Q on, startForeground is given the media-playback service type; earlier
                    // releases use the two-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        service.startForeground(1002, notif, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                    } else {
                        service.startForeground(1002, notif);
                    }
                } else {
                    String path = current.getPath();
                    Bitmap artwork = null;
                    if (!StringUtils.isEmpty(path)) {
                        artwork = SongUtil.parseBitmap(path);
                    }
                    if (artwork == null) {
                        artwork = ImageUtils.getBitmap(R.mipmap.ic_launcher);
                    }
                    // The fallback rules are the same as in mode 0; only the way the notification
                    // is posted differs.
                    Notification notif = helper.buildNotification(current.getTitle(), current.getArtist(), artwork);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        service.startForeground(1002, notif, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                    } else {
                        service.startForeground(1002, notif);
                    }
                }
                break;
        }
    }
}
