// Stand-in for XXPermissions' com.hjq.permissions.core.OnPermissionFragmentCallback (not served):
// the steps of a permission request made from a fragment (asked now, finished, went wrong). The
// stand-in's own request (com.hjq.permissions.PermissionRequest) does not go through it; the
// app's holders implement it.
package com.hjq.permissions.core;

public interface OnPermissionFragmentCallback {
    void onRequestPermissionNow();

    void onRequestPermissionFinish();

    default void onRequestPermissionAnomaly() {
    }
}
