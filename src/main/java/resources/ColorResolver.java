/*
 * Resolves a colour resource id to its ARGB int through ContextCompat, using the given context's
 * resources and theme.
 */
package resources;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour resources.
 */
public final class ColorResolver {

    private ColorResolver() {
    }

    public static int resolveColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
