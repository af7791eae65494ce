/*
 * Extends ContextCompat, so its static helpers can be called through this class, and adds
 * DEFAULT_FLAGS fixed at zero.
 */
package app.compat;

import androidx.core.content.ContextCompat;

public abstract class CompatBase extends ContextCompat {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
