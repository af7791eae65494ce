// Part of the XXPermissions stand-in (com.hjq.permissions, not served): the request itself. An
// invisible fragment added to the activity asks for the runtime permissions with the activity's
// real requestPermissions, opens the settings screen of each special permission in turn, and then
// reads the host's state again and reports granted and denied permissions.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.hjq.permissions.permission.RuntimePermission;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("deprecation")
public final class PermissionRequest extends Fragment {
    /** Whether the last reported denial included a permission denied with "don't ask again". */
    static volatile boolean lastDoNotAskAgain;

    private static final String TAG = "XXPermissions.request";
    private static final int REQUEST_RUNTIME = 1024;
    private static final int REQUEST_SPECIAL = 1025;

    private List<IPermission> permissions;
    private OnPermissionCallback callback;
    private final List<IPermission> pendingSpecial = new ArrayList<>();
    private boolean started;

    static void start(Activity activity, List<IPermission> permissions, OnPermissionCallback callback) {
        PermissionRequest fragment = new PermissionRequest();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** Splits the permissions by the host's current state and calls the callback. */
    static void report(Activity activity, List<IPermission> permissions, OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        for (IPermission permission : permissions) {
            if (activity != null) {
                (permission.isGrantedPermission(activity, false) ? granted : denied).add(permission);
            }
        }
        lastDoNotAskAgain = activity != null && XXPermissions.isDoNotAskAgainPermissions(activity, denied);
        if (callback != null) {
            callback.onResult(granted, denied);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started || permissions == null) {
            return;
        }
        started = true;
        Set<String> runtimeNames = new LinkedHashSet<>();
        for (IPermission permission : permissions) {
            if (permission.isGrantedPermission(getActivity(), false)) {
                continue;
            }
            if (permission.isSpecialPermission()) {
                pendingSpecial.add(permission);
            } else if (permission instanceof RuntimePermission && ((RuntimePermission) permission).getRequestName() != null) {
                runtimeNames.add(((RuntimePermission) permission).getRequestName());
            } else if (!(permission instanceof RuntimePermission)) {
                runtimeNames.add(permission.getPermissionName());
            }
        }
        if (!runtimeNames.isEmpty()) {
            requestPermissions(runtimeNames.toArray(new String[0]), REQUEST_RUNTIME);
        } else {
            nextSpecial();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        if (requestCode == REQUEST_RUNTIME) {
            nextSpecial();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SPECIAL) {
            nextSpecial();
        }
    }

    /** Opens the next special permission's settings screen, or finishes when none is left. */
    private void nextSpecial() {
        Activity activity = getActivity();
        while (!pendingSpecial.isEmpty()) {
            IPermission permission = pendingSpecial.remove(0);
            if (permission.isGrantedPermission(activity, false)) {
                continue;
            }
            for (Intent intent : permission.getPermissionSettingIntents(activity, false)) {
                try {
                    startActivityForResult(intent, REQUEST_SPECIAL);
                    return;
                } catch (ActivityNotFoundException e) {
                    // try the next, less specific screen
                }
            }
        }
        finish(activity);
    }

    private void finish(Activity activity) {
        List<IPermission> list = permissions;
        OnPermissionCallback cb = callback;
        permissions = null;
        callback = null;
        if (activity != null && !activity.isFinishing()) {
            activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (list != null) {
            report(activity, list, cb);
        }
    }
}
