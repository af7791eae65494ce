/*
 * Builds the media-style notification for MusicService from the current song and the service's
 * playing state, with four buttons wired to broadcasts restricted to this app's package. The
 * constructor creates the channel, and each build reads the state again. showNotificationThread
 * and show post under the same id, so the foreground notification and later refreshes replace one
 * another instead of piling up.
 */
package s3;

import com.dranenex.app.R;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dranenex.app.MainActivity;
import com.dranenex.app.model.Song;
import com.dranenex.app.service.MusicService;
import com.dranenex.app.utils.PlayUtil;

/**
 * The older service's notification: current song, previous / play-pause / next / close buttons
 * that send the music_* broadcasts MainUIReceiver handles. showNotificationThread makes it the
 * foreground notification, show refreshes it.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "com.dranenex.app.music";
    private static final int NOTIFICATION_ID = 1001;
    public final Context context;
    public final MusicService service;

    public NotificationHelper(Context context, MusicService service) {
        this.context = context;
        this.service = service;
        // Channels exist only from Android O; low importance with no sound keeps the frequent
        // refreshes silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Music", NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    private PendingIntent broadcast(String action, int requestCode) {
        // setPackage keeps the broadcast inside this app. FLAG_IMMUTABLE is given because newer
        // Android versions require an explicit mutability flag, and each button has its own
        // request code.
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    public Notification build() {
        // With no current song, the title and text are empty strings.
        Song song = PlayUtil.getCurrentSong();
        Intent open = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The playing state decides both the toggle button's label and whether the notification is
        // ongoing. While paused it can be swiped away.
        boolean playing = service.player != null && service.isPlaying();
        // The compact view indices 0, 1 and 2 refer to the first three addAction calls (previous,
        // play/pause, next), so Close appears only in the expanded view.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(song != null ? song.getTitle() : "")
                .setContentText(song != null ? song.getArtist() : "")
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setOngoing(playing)
                .setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(0, "Previous", broadcast("music_prev", 1))
                .addAction(0, playing ? "Pause" : "Play", broadcast("music_toggle", 2))
                .addAction(0, "Next", broadcast("music_next", 3))
                .addAction(0, "Close", broadcast("music_close", 4))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2))
                .build();
    }

    public void showNotificationThread() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q, the media-playback foreground service type is passed along with the
            // notification.
            service.startForeground(NOTIFICATION_ID, build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            service.startForeground(NOTIFICATION_ID, build());
        }
    }

    /**
     * Posting again under NOTIFICATION_ID replaces the foreground notification with a fresh build
     * showing the current song and state.
     */
    public void show() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, build());
    }
}
