/*
 * Static pass-throughs to NotificationManager for the enabled flag and the importance value; a
 * null manager throws NullPointerException.
 */
package app.compat;

import android.app.NotificationManager;

public abstract class NotificationManagerHelper {

    public static boolean notificationsEnabled(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }

    public static int getImportance(NotificationManager manager) {
        return manager.getImportance();
    }
}
