// Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served): asks for the overlay permission from an invisible
// fragment: it opens the system's overlay settings for the app and, when the user comes back,
// reports whether drawing over other apps is now allowed.
package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

@SuppressWarnings("deprecation")
public class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 199;
    private static OnPermissionResult onPermissionResult;

    public static void requestPermission(Activity activity, OnPermissionResult result) {
        onPermissionResult = result;
        activity.getFragmentManager().beginTransaction().add(new PermissionFragment(), "EasyFloatPermission")
                .commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            startActivityForResult(intent, REQUEST_CODE);
        } catch (RuntimeException e) {
            deliver(activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            deliver(getActivity());
        }
    }

    private void deliver(Activity activity) {
        if (activity == null) {
            return;
        }
        boolean granted = Settings.canDrawOverlays(activity);
        OnPermissionResult result = onPermissionResult;
        onPermissionResult = null;
        if (result != null) {
            result.permissionResult(granted);
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
