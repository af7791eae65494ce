// Part of the XXPermissions stand-in (com.hjq.permissions, not served): POST_NOTIFICATIONS is a
// runtime permission from Android 13 on; before that the user switches notifications on in the
// app's notification settings.
package com.hjq.permissions.permission;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

public class NotificationPermission extends RuntimePermission {
    NotificationPermission() {
        super(PermissionNames.POST_NOTIFICATIONS, 33, null);
    }

    @Override
    public boolean isGrantedPermission(Context context, boolean skipRequest) {
        if (Build.VERSION.SDK_INT >= 33) {
            return super.isGrantedPermission(context, skipRequest);
        }
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }

    @Override
    public List<Intent> getPermissionSettingIntents(Context context, boolean skipRequest) {
        List<Intent> intents = super.getPermissionSettingIntents(context, skipRequest);
        intents.add(0, new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
        return intents;
    }

    @Override
    public boolean isSpecialPermission() {
        return Build.VERSION.SDK_INT < 33;
    }

    @Override
    public boolean isDoNotAskAgainPermission(Activity activity) {
        return Build.VERSION.SDK_INT >= 33 && super.isDoNotAskAgainPermission(activity);
    }
}
