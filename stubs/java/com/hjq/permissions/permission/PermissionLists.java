// Stand-in for XXPermissions' com.hjq.permissions.permission.PermissionLists (not served): the
// permission objects, and the one for any platform name.
package com.hjq.permissions.permission;

import com.hjq.permissions.permission.base.IPermission;

public final class PermissionLists {
    private static final IPermission SYSTEM_ALERT_WINDOW = new SpecialPermission(PermissionNames.SYSTEM_ALERT_WINDOW, 23);
    private static final IPermission MANAGE_EXTERNAL_STORAGE = new SpecialPermission(PermissionNames.MANAGE_EXTERNAL_STORAGE, 30);
    private static final IPermission POST_NOTIFICATIONS = new NotificationPermission();
    private static final IPermission READ_EXTERNAL_STORAGE =
            new RuntimePermission(PermissionNames.READ_EXTERNAL_STORAGE, 23, null);
    // From Android 11 on, an app with scoped storage has no write permission to ask for.
    private static final IPermission WRITE_EXTERNAL_STORAGE =
            new RuntimePermission(PermissionNames.WRITE_EXTERNAL_STORAGE, 23, null) {
                @Override
                public String getRequestName() {
                    return android.os.Build.VERSION.SDK_INT >= 30 ? null : super.getRequestName();
                }
            };
    private static final IPermission READ_MEDIA_AUDIO =
            new RuntimePermission(PermissionNames.READ_MEDIA_AUDIO, 33, PermissionNames.READ_EXTERNAL_STORAGE);
    private static final IPermission READ_MEDIA_IMAGES =
            new RuntimePermission(PermissionNames.READ_MEDIA_IMAGES, 33, PermissionNames.READ_EXTERNAL_STORAGE);
    private static final IPermission READ_MEDIA_VIDEO =
            new RuntimePermission(PermissionNames.READ_MEDIA_VIDEO, 33, PermissionNames.READ_EXTERNAL_STORAGE);

    private PermissionLists() {
    }

    public static IPermission getSystemAlertWindowPermission() {
        return SYSTEM_ALERT_WINDOW;
    }

    public static IPermission getManageExternalStoragePermission() {
        return MANAGE_EXTERNAL_STORAGE;
    }

    public static IPermission getPostNotificationsPermission() {
        return POST_NOTIFICATIONS;
    }

    public static IPermission getReadExternalStoragePermission() {
        return READ_EXTERNAL_STORAGE;
    }

    public static IPermission getWriteExternalStoragePermission() {
        return WRITE_EXTERNAL_STORAGE;
    }

    public static IPermission getReadMediaAudioPermission() {
        return READ_MEDIA_AUDIO;
    }

    public static IPermission getReadMediaImagesPermission() {
        return READ_MEDIA_IMAGES;
    }

    public static IPermission getReadMediaVideoPermission() {
        return READ_MEDIA_VIDEO;
    }

    /** The object for a platform name; an unknown name is a plain runtime permission. */
    public static IPermission forName(String name) {
        switch (name) {
            case PermissionNames.SYSTEM_ALERT_WINDOW:
                return SYSTEM_ALERT_WINDOW;
            case PermissionNames.MANAGE_EXTERNAL_STORAGE:
                return MANAGE_EXTERNAL_STORAGE;
            case PermissionNames.POST_NOTIFICATIONS:
                return POST_NOTIFICATIONS;
            case PermissionNames.READ_EXTERNAL_STORAGE:
                return READ_EXTERNAL_STORAGE;
            case PermissionNames.WRITE_EXTERNAL_STORAGE:
                return WRITE_EXTERNAL_STORAGE;
            case PermissionNames.READ_MEDIA_AUDIO:
                return READ_MEDIA_AUDIO;
            case PermissionNames.READ_MEDIA_IMAGES:
                return READ_MEDIA_IMAGES;
            case PermissionNames.READ_MEDIA_VIDEO:
                return READ_MEDIA_VIDEO;
            default:
                return new RuntimePermission(name, 23, null);
        }
    }
}
