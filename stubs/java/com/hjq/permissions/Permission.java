// Stand-in for XXPermissions' com.hjq.permissions.Permission (not served): platform names.
package com.hjq.permissions;

import com.hjq.permissions.permission.PermissionNames;

/**
 * Holds eight name constants, far fewer than the library's Permission class.
 */
public final class Permission {
    public static final String SYSTEM_ALERT_WINDOW = PermissionNames.SYSTEM_ALERT_WINDOW;
    public static final String MANAGE_EXTERNAL_STORAGE = PermissionNames.MANAGE_EXTERNAL_STORAGE;
    public static final String POST_NOTIFICATIONS = PermissionNames.POST_NOTIFICATIONS;
    public static final String READ_EXTERNAL_STORAGE = PermissionNames.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = PermissionNames.WRITE_EXTERNAL_STORAGE;
    public static final String READ_MEDIA_AUDIO = PermissionNames.READ_MEDIA_AUDIO;
    public static final String READ_MEDIA_IMAGES = PermissionNames.READ_MEDIA_IMAGES;
    public static final String READ_MEDIA_VIDEO = PermissionNames.READ_MEDIA_VIDEO;

    private Permission() {
    }
}
