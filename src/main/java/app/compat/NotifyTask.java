/*
 * Immutable notify request that stores package, id, tag and notification, then replays them as one
 * notify call on a side channel.
 */
package app.compat;

import android.app.Notification;
import android.os.RemoteException;
import android.support.v4.app.INotificationSideChannel;

public final class NotifyTask {
    public final String packageName;
    public final int id;
    public final String tag;
    public final Notification notification;

    public NotifyTask(String packageName, int id, String tag, Notification notification) {
        this.packageName = packageName;
        this.id = id;
        this.tag = tag;
        this.notification = notification;
    }

    /**
     * Passes the four fields in constructor order; a RemoteException from the channel goes to the
     * caller.
     */
    public void sendTo(INotificationSideChannel iNotificationSideChannel) throws RemoteException {
        iNotificationSideChannel.notify(this.packageName, this.id, this.tag, this.notification);
    }

    @Override
    public String toString() {
        // Leaves out the notification itself, so logs show only the fields that identify it.
        return "NotifyTask[packageName:" + packageName + ", id:" + id + ", tag:" + tag + "]";
    }
}
