/*
 * Builds and refreshes the playback notification for MediaPlaybackService. The constructor
 * registers a quiet channel on Android O and later and prepares one content PendingIntent that
 * reopens MainActivity. buildNotification assembles a media-style notification on that channel,
 * and its buttons fire broadcast PendingIntents made by createActionIntent. refreshNotification
 * checks whether the user allows notifications, then either runs a UiActionRunnable or hands the
 * rebuild to a NotificationUpdater on the main looper.
 */
package playback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.MyApp;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.service.MediaPlaybackService;

import com.dranenex.app.R;

import app.ui.list.UiActionRunnable;

public final class NotificationHelper {
    public final  MediaPlaybackService service;
    public final PendingIntent contentIntent;

    public NotificationHelper(MediaPlaybackService service) {
        this.service = service;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Canal de notificación del servicio
            String appName = MyApp.instance.getString(R.string.app_name);
            // The channel's user-visible name is the app name plus "-service". Its id is the fixed
            // string that buildNotification also passes to the builder, so the two strings must
            // stay identical.
            String channelId = appName + "-service";
            NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("com.dranenex.app.notification", channelId, NotificationManager.IMPORTANCE_LOW);
            // Vibration and sound are switched off, and the channel is registered with
            // IMPORTANCE_LOW.
            channel.enableVibration(false);
            channel.setSound(null, null);
            nm.createNotificationChannel(channel);
        }

        // PendingIntent para abrir MainActivity al tocar la notificación
        Intent activityIntent = new Intent(service, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity instead of stacking a new copy
        // when the notification is tapped.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent tempContentIntent;
        // On UPSIDE_DOWN_CAKE and later, FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT is added to
        // FLAG_MUTABLE; older releases use FLAG_MUTABLE alone. Request code 0 is fixed in both
        // branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            tempContentIntent = PendingIntent.getActivity(
                    service, 0, activityIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT
            );
        } else {
            tempContentIntent = PendingIntent.getActivity(
                    service, 0, activityIntent, PendingIntent.FLAG_MUTABLE
            );
        }
        contentIntent = tempContentIntent;
    }

    /**
     * Play and Pause both carry the play/pause key, so they share one PendingIntent and differ
     * only in label and icon.
     */
    public final Notification buildNotification(String title, String artist, Bitmap artwork) {
        // Acciones personalizadas
        NotificationCompat.Action prevAction = new NotificationCompat.Action(
                R.drawable.mini_previous,
                "Previous",
                createActionIntent(KeyEvent.KEYCODE_MEDIA_PREVIOUS)
        );
        NotificationCompat.Action playAction = new NotificationCompat.Action(
                R.drawable.mini_play,
                "Play",
                createActionIntent(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        );
        NotificationCompat.Action pauseAction = new NotificationCompat.Action(
                R.drawable.mini_pause,
                "Pause",
                createActionIntent(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        );
        NotificationCompat.Action nextAction = new NotificationCompat.Action(
                R.drawable.mini_next,
                "Next",
                createActionIntent(KeyEvent.KEYCODE_MEDIA_NEXT)
        );
        NotificationCompat.Action closeAction = new NotificationCompat.Action(
                R.drawable.mini_close,
                "Close",
                createActionIntent(KeyEvent.KEYCODE_MEDIA_CLOSE)
        );
        // Construir notificación
        NotificationCompat.Builder nb = new NotificationCompat.Builder(service, "com.dranenex.app.notification");
        nb.setContentTitle(title);
        nb.setOngoing(true);
        nb.setContentText(artist);
        nb.setPriority(NotificationCompat.PRIORITY_MAX);
        nb.setSmallIcon(R.mipmap.ic_launcher_round);
        nb.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        nb.setContentIntent(this.contentIntent);
        nb.setColorized(true);
        // The accent color comes from getDominantColor, which returns black when artwork is null.
        nb.setColor(getDominantColor(artwork));
        nb.setLargeIcon(artwork); // artwork como `largeIcon`
        nb.addAction(prevAction);
        // Only one of Play or Pause is added, chosen from the player's state at build time. The
        // button therefore matches the player only if the notification is rebuilt after each play
        // or pause change.
        if(MediaPlaybackService.player.isPlaying()) {
            nb.addAction(pauseAction);
        } else {
            nb.addAction(playAction);
        }
        nb.addAction(nextAction);
        nb.addAction(closeAction);
        // setOnlyAlertOnce keeps repeated rebuilds of the same notification from alerting again.
        nb.setOnlyAlertOnce(true);
        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
        // Action indexes follow the add order: Previous 0, Play or Pause 1, Next 2, Close 3. The
        // compact view therefore shows play/pause, next and close, and leaves out previous.
        mediaStyle.setShowActionsInCompactView(1, 2, 3);
        nb.setStyle(mediaStyle);

        return nb.build();
    }

    /**
     * Each key code gets a broadcast intent with its own action string. The key code also serves
     * as the request code, so Previous, Play/Pause, Next and Close yield four distinct
     * PendingIntents. Any other key code leaves the action unset.
     */
    public final PendingIntent createActionIntent(int keyCode) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        Intent intent = new Intent();
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            intent.setAction("com.dranenex.PREV");
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            intent.setAction("com.dranenex.PLAYPAUSE");
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
            intent.setAction("com.dranenex.NEXT");
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_CLOSE) {
            intent.setAction("com.dranenex.CLOSE");
        }
        // The KeyEvent is attached as EXTRA_KEY_EVENT, so a receiver can read the key code as well
        // as the action.
        intent.putExtra(Intent.EXTRA_KEY_EVENT, event);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return PendingIntent.getBroadcast(service, keyCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT);
        } else {
            return PendingIntent.getBroadcast(service, keyCode, intent, PendingIntent.FLAG_IMMUTABLE);

        }
    }

    /**
     * The enabled check picks the path. If notifications are disabled, UiActionRunnable mode 11
     * runs on the UI thread; otherwise NotificationUpdater mode 0 re-posts the notification from
     * the main looper.
     */
    public final void refreshNotification() {
        boolean nt = NotificationManagerCompat.from(service).areNotificationsEnabled();
        if (!nt) {
            ThreadUtils.runOnUiThread(new UiActionRunnable(this, 11));
        } else {
            Handler h = new Handler(Looper.getMainLooper());
            Runnable ru = new NotificationUpdater(this, 0);
            h.post(ru);
        }

    }

    private int getDominantColor(Bitmap image) {
        if (image == null) return Color.BLACK;

        // Scaling to one pixel with filtering blends the image into a single averaged color, which
        // is read from that pixel before the temporary bitmap is recycled.
        Bitmap small = Bitmap.createScaledBitmap(image, 1, 1, true);
        int color = small.getPixel(0, 0);
        small.recycle();

        return color;
    }
}
