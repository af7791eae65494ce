// Stand-in for XXPermissions' com.hjq.permissions.tools.PermissionVersion (not served).
package com.hjq.permissions.tools;

import android.os.Build;

public final class PermissionVersion {
    private PermissionVersion() {
    }

    public static int getCurrentVersion() {
        return Build.VERSION.SDK_INT;
    }
}
