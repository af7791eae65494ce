package app.compat;

import app.content.ContextHelper;

public abstract class CompatBase extends ContextHelper {
    /**
     * Always 0, because it is assigned once in the static initializer.
     */
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
