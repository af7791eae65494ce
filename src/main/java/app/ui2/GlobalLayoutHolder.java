package app.ui2;

import android.view.ViewTreeObserver;

import java.util.HashMap;

/**
 * Abstract global-layout listener that only adds a static initialValue fixed at 0.
 */
public abstract class GlobalLayoutHolder implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final int initialValue;

    static {
        initialValue = 0;
        new HashMap();
    }
}
