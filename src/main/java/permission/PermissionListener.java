package permission;

import java.util.List;

/**
 * Told the outcome of a PermissionRequest: the granted names (and whether that is all of them),
 * then the denied names (and whether one can now be granted only in the system settings).
 */
public interface PermissionListener {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
