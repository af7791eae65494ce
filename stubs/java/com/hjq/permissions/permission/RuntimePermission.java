// Part of the XXPermissions stand-in (com.hjq.permissions, not served): a dangerous permission,
// granted through Activity.requestPermissions and read with Context.checkSelfPermission. Below the
// version that introduced it, it answers through the older permission that covered it (or is
// granted when none did).
package com.hjq.permissions.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RuntimePermission implements IPermission {
    private final String name;
    private final int fromVersion;
    private final String olderName;

    RuntimePermission(String name, int fromVersion, String olderName) {
        this.name = name;
        this.fromVersion = fromVersion;
        this.olderName = olderName;
    }

    @Override
    public String getPermissionName() {
        return name;
    }

    @Override
    public int getFromAndroidVersion(Context context) {
        return fromVersion;
    }

    /** The name to check and request on this device. */
    public String getRequestName() {
        if (Build.VERSION.SDK_INT >= fromVersion) {
            return name;
        }
        return olderName;
    }

    @Override
    public boolean isGrantedPermission(Context context, boolean skipRequest) {
        String requestName = getRequestName();
        if (requestName == null) {
            return true;
        }
        return context.checkSelfPermission(requestName) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public List<IPermission> getForegroundPermissions(Context context) {
        // Always empty in this stub, whatever the permission; in XXPermissions this lists the
        // foreground permissions that a background permission needs.
        return Collections.emptyList();
    }

    @Override
    public List<Intent> getPermissionSettingIntents(Context context, boolean skipRequest) {
        List<Intent> intents = new ArrayList<>();
        intents.add(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())));
        intents.add(new Intent(Settings.ACTION_SETTINGS));
        return intents;
    }

    @Override
    public boolean isSpecialPermission() {
        return false;
    }

    @Override
    public boolean isDoNotAskAgainPermission(Activity activity) {
        String requestName = getRequestName();
        if (requestName == null || isGrantedPermission(activity, true)) {
            return false;
        }
        return !activity.shouldShowRequestPermissionRationale(requestName);
    }

    @Override
    public String toString() {
        return name;
    }
}
