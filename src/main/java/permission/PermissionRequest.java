package permission;

import android.app.Activity;
import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects permission names for one activity and asks for them through XXPermissions; the
 * listener hears which were granted and which denied.
 */
public final class PermissionRequest {
    public final Activity activity;
    public final List<String> permissions = new ArrayList<>();
    public PermissionListener listener;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest addPermission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public PermissionRequest setListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    /** Asks for the collected permissions; the listener set here replaces any earlier one. */
    public void request(PermissionListener listener) {
        this.listener = listener;
        request();
    }

    public void request() {
        XXPermissions.with(activity).permissions(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                if (listener != null) {
                    listener.onGranted(granted, all);
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                if (listener != null) {
                    listener.onDenied(denied, never);
                }
            }
        });
    }

    /** Opens the settings screen where the user can grant these permissions. */
    public static void openSettings(Context context, List<String> permissions) {
        XXPermissions.startPermissionActivity(context, permissions);
    }
}
