// Stand-in for XXPermissions' com.hjq.permissions.OnPermissionCallback (not served). The code
// implements it in both of the library's forms: onResult(granted, denied) with permission objects,
// or onGranted/onDenied with platform names. onResult hands on to the older pair by default.
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

public interface OnPermissionCallback {

    default void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
        if (!grantedList.isEmpty()) {
            onGranted(names(grantedList), deniedList.isEmpty());
        }
        if (!deniedList.isEmpty()) {
            onDenied(names(deniedList), PermissionRequest.lastDoNotAskAgain);
        }
    }

    default void onGranted(List<String> permissions, boolean allGranted) {
    }

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }

    static List<String> names(List<IPermission> permissions) {
        List<String> names = new ArrayList<>();
        for (IPermission permission : permissions) {
            names.add(permission.getPermissionName());
        }
        return names;
    }
}
