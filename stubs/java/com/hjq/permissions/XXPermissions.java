// Stand-in for XXPermissions' com.hjq.permissions.XXPermissions (not served). Permission state is
// read from the Android host (Context.checkSelfPermission, Settings.canDrawOverlays,
// Environment.isExternalStorageManager ...); a request goes through the activity's real permission
// request (see PermissionRequest).
package com.hjq.permissions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<IPermission> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.getActivity() != null ? fragment.getActivity() : fragment.getContext());
    }

    public static XXPermissions with(android.app.Fragment fragment) {
        return new XXPermissions(fragment.getActivity());
    }

    public XXPermissions permission(String permission) {
        return permission(PermissionLists.forName(permission));
    }

    public XXPermissions permission(IPermission permission) {
        if (permission != null && !permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public XXPermissions permissions(List<?> list) {
        for (Object permission : list) {
            if (permission instanceof IPermission) {
                permission((IPermission) permission);
            } else {
                permission(String.valueOf(permission));
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (permissions.isEmpty()) {
            throw new IllegalArgumentException("The requested permission cannot be empty");
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            // Without an activity nothing can be asked: the current state is the answer.
            List<IPermission> granted = new ArrayList<>();
            List<IPermission> denied = new ArrayList<>();
            for (IPermission permission : permissions) {
                (permission.isGrantedPermission(context, false) ? granted : denied).add(permission);
            }
            PermissionRequest.lastDoNotAskAgain = false;
            if (callback != null) {
                callback.onResult(granted, denied);
            }
            return;
        }
        if (isGrantedPermissions(activity, permissions)) {
            PermissionRequest.report(activity, permissions, callback);
            return;
        }
        PermissionRequest.start(activity, permissions, callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!PermissionLists.forName(permission).isGrantedPermission(context, false)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        return isGranted(context, permissions.toArray(new String[0]));
    }

    public static boolean isGrantedPermission(Context context, IPermission permission) {
        return permission.isGrantedPermission(context, false);
    }

    public static boolean isGrantedPermissions(Context context, List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            if (!permission.isGrantedPermission(context, false)) {
                return false;
            }
        }
        return true;
    }

    /** True when one of the denied permissions can now be granted only in settings. */
    public static boolean isDoNotAskAgainPermissions(Activity activity, List<?> permissions) {
        if (activity == null || permissions == null) {
            return false;
        }
        for (IPermission permission : toPermissions(permissions)) {
            if (permission.isDoNotAskAgainPermission(activity)) {
                return true;
            }
        }
        return false;
    }

    public static void startPermissionActivity(Context context, List<?> permissions) {
        List<IPermission> list = toPermissions(permissions);
        boolean newTask = findActivity(context) == null;
        IPermission first = list.isEmpty() ? PermissionLists.forName("") : list.get(0);
        for (Intent intent : first.getPermissionSettingIntents(context, false)) {
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // try the next, less specific screen
            }
        }
    }

    public static void startPermissionActivity(Context context, String... permissions) {
        startPermissionActivity(context, Arrays.asList(permissions));
    }

    public static void startPermissionActivity(Activity activity, List<?> permissions) {
        startPermissionActivity((Context) activity, permissions);
    }

    public static void startPermissionActivity(Fragment fragment, List<?> permissions) {
        startPermissionActivity(fragment.requireActivity(), permissions);
    }

    static List<IPermission> toPermissions(List<?> permissions) {
        if (permissions == null) {
            return Collections.emptyList();
        }
        List<IPermission> list = new ArrayList<>();
        for (Object permission : permissions) {
            list.add(permission instanceof IPermission ? (IPermission) permission
                    : PermissionLists.forName(String.valueOf(permission)));
        }
        return list;
    }

    static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
