/*
 * Static helpers that forward queries to an IPermission from the permission library, passing the
 * given Context. isSupported compares the Android version the permission starts from with the
 * running version. hasForegroundPermissions treats a null list the same as an empty one.
 */
package permission.util;

import android.app.Activity;
import android.content.Context;

import com.hjq.permissions.manifest.AndroidManifestInfo;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.tools.PermissionVersion;

import java.util.List;

public abstract class PermissionHelper {

    public static void prepareRequest(IPermission iPermission, Activity activity, List permissions, AndroidManifestInfo mAndroidManifestInfo) {
    }

    public static boolean isGranted(IPermission iPermission, Context context) {
        // Passes true as the second argument of isGrantedPermission.
        return iPermission.isGrantedPermission(context,true);
    }

    public static boolean isSupported(IPermission iPermission, Context context) {
        // For example, a permission starting at version 33 is supported on version 34 and on 33
        // itself, but not on 32.
        return iPermission.getFromAndroidVersion(context) <=
                PermissionVersion.getCurrentVersion();
    }

    public static boolean hasForegroundPermissions(IPermission iPermission, Context context) {
        List<IPermission> permissions = iPermission.getForegroundPermissions(context);
        // A null list from the permission returns false instead of throwing on isEmpty.
        if (permissions == null) {
            return false;
        }
        return !permissions.isEmpty();
    }

    public static int getMinVersion(IPermission iPermission, Context context) {
        return iPermission.getFromAndroidVersion(context);
    }

    public static int getMaxVersion(IPermission iPermission, Context context) {
       return 0;
    }

    public static int getTargetVersion(IPermission iPermission, Context context) {
        return 0;
    }

    public static String getPermissionGroup(IPermission iPermission, Context context) {
        return null;
    }

    public static String getPermissionName(IPermission iPermission, Context context) {
        return iPermission.getPermissionName();
    }

    public static List getSpecialPermissions(IPermission iPermission, Context context) {
        return null;
    }

    public static List getSettingIntents(IPermission iPermission, Context context) {
        // Passes true as the second argument of getPermissionSettingIntents.
        return iPermission.getPermissionSettingIntents(context,true);
    }

    public static List getDeniedPermissions(IPermission iPermission, Context context) {
        return null;
    }
}
