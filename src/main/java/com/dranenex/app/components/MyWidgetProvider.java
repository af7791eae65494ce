/*
 * Drives a home-screen playback widget. It builds one RemoteViews from widget_layout, binds the
 * previous, next and play/pause buttons to broadcasts made by createPendingIntent, and makes the
 * vinyl image open MainActivity. onUpdate rebinds these click targets on each widget the system
 * refreshes. onReceive handles a song-title broadcast, builds the views on first use, then pushes
 * the title to every placed widget. Both paths share the updateViews field, so whichever runs
 * first on an instance creates it.
 */
package com.dranenex.app.components;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.RemoteViews;

import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.R;

public class MyWidgetProvider extends AppWidgetProvider {
    public RemoteViews updateViews;

    // Wraps a media key code into a broadcast for the matching player action.
    public static PendingIntent createPendingIntent(int keyCode, Context context) {
        // KeyEvent(0, keyCode) is an ACTION_DOWN event for the key; it is sent as the KEY_EVENT
        // extra so a receiver gets the key as well as the action.
        KeyEvent keyEvent = new KeyEvent(0, keyCode);
        Intent intent = new Intent();
        // 88, 85, 87 and 128 are the media previous, play/pause, next and close key codes; any
        // other code leaves the intent with no action.
        if (keyCode == 88) {
            intent.setAction("com.dranenex.PREV");
        } else if (keyCode == 85) {
            intent.setAction("com.dranenex.PLAYPAUSE");
        } else if (keyCode == 87) {
            intent.setAction("com.dranenex.NEXT");
        } else if (keyCode == 128) {
            intent.setAction("com.dranenex.CLOSE");
        }
        intent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
        // 268435456 is 0x10000000, Intent.FLAG_RECEIVER_FOREGROUND when used on a broadcast.
        intent.addFlags(268435456);
        // The key code doubles as the request code, so each button gets its own PendingIntent.
        // 67108864 is PendingIntent.FLAG_IMMUTABLE; from API 34 one more flag bit, 0x01000000, is
        // added to it.
        return Build.VERSION.SDK_INT >= 34 ? PendingIntent.getBroadcast(context, keyCode, intent, 83886080) : PendingIntent.getBroadcast(context, keyCode, intent, 67108864);
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Other actions are still handled by the base AppWidgetProvider call above, which
        // dispatches onUpdate and the other widget callbacks.
        if ("com.dranenex.app.SONG_TITLE_UPDATE".equals(intent.getAction())) {
            String stringExtra = intent.getStringExtra("title");
            // isPlaying defaults to false, so a broadcast without it shows the play icon.
            boolean booleanExtra = intent.getBooleanExtra("isPlaying", false);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, MyWidgetProvider.class));
            // Click targets and the play/pause icon are set only when this instance first builds
            // its views. Later broadcasts on the same instance change only the title.
            if (this.updateViews == null) {
                this.updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
                PendingIntent prevIntent = createPendingIntent(88, context);
                PendingIntent nextIntent = createPendingIntent(87, context);
                PendingIntent playPauseIntent = createPendingIntent(85, context);
                this.updateViews.setOnClickPendingIntent(R.id.app_hwan_del, prevIntent);
                this.updateViews.setOnClickPendingIntent(R.id.app_widget_next, nextIntent);
                this.updateViews.setOnClickPendingIntent(R.id.app_widget_play_pause, playPauseIntent);
                if (booleanExtra) {
                    this.updateViews.setImageViewResource(R.id.app_widget_play_pause, R.drawable.mini_pause);
                } else {
                    this.updateViews.setImageViewResource(R.id.app_widget_play_pause, R.drawable.mini_play);
                }
                this.updateViews.setOnClickPendingIntent(R.id.VinylImage, PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 67108864));
            }
            // A missing title skips the refresh, even though the views were already built above.
            if (stringExtra == null || appWidgetIds == null) {
                return;
            }
            // All placed widgets share the one RemoteViews, so each gets the same title and
            // buttons.
            for (int appWidgetId : appWidgetIds) {
                this.updateViews.setTextViewText(R.id.title, stringExtra);
                appWidgetManager.updateAppWidget(appWidgetId, this.updateViews);
            }
        }
    }

    @Override // android.appwidget.AppWidgetProvider
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (this.updateViews == null) {
            this.updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        }
        // Only click targets are set here. The title text and play/pause icon stay at whatever the
        // shared views already hold.
        for (int appWidgetId : appWidgetIds) {
            PendingIntent prevIntent = createPendingIntent(88, context);
            PendingIntent nextIntent = createPendingIntent(87, context);
            PendingIntent playPauseIntent = createPendingIntent(85, context);
            this.updateViews.setOnClickPendingIntent(R.id.app_hwan_del, prevIntent);
            this.updateViews.setOnClickPendingIntent(R.id.app_widget_next, nextIntent);
            this.updateViews.setOnClickPendingIntent(R.id.app_widget_play_pause, playPauseIntent);
            this.updateViews.setOnClickPendingIntent(R.id.VinylImage, PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 67108864));
            appWidgetManager.updateAppWidget(appWidgetId, this.updateViews);
        }
    }
}
