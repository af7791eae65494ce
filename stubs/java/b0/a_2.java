// Stands in for androidx.core's DrawableCompat under the name the shrinker gave it in the app (b0.a_2):
// g(drawable, colour) tints the drawable (DrawableCompat.setTint).
package b0;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public final class a_2 {
    private a_2() {
    }

    public static void g(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }
}
