// Part of the XXPermissions stand-in (com.hjq.permissions, not served): a permission the user
// grants on a settings screen (overlay, all-files access, notifications below Android 13), read
// from the host's real state.
package com.hjq.permissions.permission;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reports a permission's state from the host: overlay through Settings, all-files access through
 * Environment (or the storage read and write pair below Android 11), notifications through
 * NotificationManager, and anything else through checkSelfPermission. Its settings intents start
 * with any app-specific screen, then app details, then general Settings. It reports itself as
 * special, never as "don't ask again", and with no foreground permissions.
 */
public class SpecialPermission implements IPermission {
    private final String name;
    private final int fromVersion;

    SpecialPermission(String name, int fromVersion) {
        this.name = name;
        this.fromVersion = fromVersion;
    }

    @Override
    public String getPermissionName() {
        return name;
    }

    @Override
    public int getFromAndroidVersion(Context context) {
        return fromVersion;
    }

    @Override
    public boolean isGrantedPermission(Context context, boolean skipRequest) {
        switch (name) {
            case PermissionNames.SYSTEM_ALERT_WINDOW:
                return Settings.canDrawOverlays(context);
            case PermissionNames.MANAGE_EXTERNAL_STORAGE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    return Environment.isExternalStorageManager();
                }
                // Before Android 11 the storage permissions give the same access.
                return context.checkSelfPermission(PermissionNames.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(PermissionNames.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            case PermissionNames.POST_NOTIFICATIONS:
                return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
            default:
                return context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
        }
    }

    @Override
    public List<IPermission> getForegroundPermissions(Context context) {
        return Collections.emptyList();
    }

    @Override
    public List<Intent> getPermissionSettingIntents(Context context, boolean skipRequest) {
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        List<Intent> intents = new ArrayList<>();
        switch (name) {
            case PermissionNames.SYSTEM_ALERT_WINDOW:
                intents.add(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri));
                intents.add(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
                break;
            case PermissionNames.MANAGE_EXTERNAL_STORAGE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    intents.add(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri));
                    intents.add(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
                }
                break;
            case PermissionNames.POST_NOTIFICATIONS:
                intents.add(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
                break;
            default:
                break;
        }
        intents.add(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri));
        intents.add(new Intent(Settings.ACTION_SETTINGS));
        return intents;
    }

    @Override
    public boolean isSpecialPermission() {
        return true;
    }

    @Override
    public boolean isDoNotAskAgainPermission(Activity activity) {
        return false;
    }

    @Override
    public String toString() {
        return name;
    }
}
