/*
 * Keeps one shared static o_2 instance, built once with the argument 23.
 */
package app.core;

import androidx.work.o_2;

public abstract class AppDefaults {
    public static final o_2 workConfig = new o_2(23);
}
