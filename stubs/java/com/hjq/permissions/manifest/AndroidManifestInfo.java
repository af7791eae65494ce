// Stand-in for XXPermissions' com.hjq.permissions.manifest.AndroidManifestInfo (not served): what
// the app's manifest declares, read from the package manager.
package com.hjq.permissions.manifest;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AndroidManifestInfo {
    public String packageName;
    public int targetSdkVersion;
    public final List<String> permissions = new ArrayList<>();

    /**
     * Takes package, target SDK and requested permissions from the package manager; XXPermissions
     * instead parses the APK's manifest XML.
     */
    public static AndroidManifestInfo read(Context context) {
        AndroidManifestInfo info = new AndroidManifestInfo();
        info.packageName = context.getPackageName();
        info.targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                info.permissions.addAll(Arrays.asList(packageInfo.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }
}
