// Stand-in for XXPermissions' com.hjq.permissions.permission.base.IPermission (not served): one
// permission, asked about against the Android host's real permission state.
package com.hjq.permissions.permission.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface IPermission {
    /** The platform name, e.g. android.permission.POST_NOTIFICATIONS. */
    String getPermissionName();

    /** The Android version (SDK_INT) from which the platform has this permission. */
    int getFromAndroidVersion(Context context);

    /** Granted now; skipRequest is accepted for the library's signature and changes nothing here. */
    boolean isGrantedPermission(Context context, boolean skipRequest);

    /** Permissions that must be granted before this one, or an empty list. */
    List<IPermission> getForegroundPermissions(Context context);

    /** Settings screens where the user can grant it, the most specific first. */
    List<Intent> getPermissionSettingIntents(Context context, boolean skipRequest);

    /** True for a permission granted on a settings screen, not through a runtime request. */
    boolean isSpecialPermission();

    /** Denied with "don't ask again", so only the settings screen can grant it. */
    boolean isDoNotAskAgainPermission(Activity activity);
}
