/*
 * Immutable holder pairing a ComponentName with an IBinder; both are stored as given, with no null
 * checks.
 */
package app.compat;

import android.content.ComponentName;
import android.os.IBinder;

public final class ComponentBinder {
    public final ComponentName component;
    public final IBinder binder;

    public ComponentBinder(ComponentName component, IBinder binder) {
        this.component = component;
        this.binder = binder;
    }
}
