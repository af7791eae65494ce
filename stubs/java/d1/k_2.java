package d1;

import android.os.Build;

/**
 * Stands in for media3-common's Util (R8 name d1.k_2), which is not on the class path: only the
 * SDK level that the session command classes read in their static setup.
 */
public final class k_2 {
    public static final int a = Build.VERSION.SDK_INT;

    private k_2() {
    }
}
