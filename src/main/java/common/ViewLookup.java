package common;

import android.view.View;

import java.util.Locale;

/**
 * findChildViewById under the name the older effect pages call it by (see com.bumptech.glide.e_2.findChildViewById),
 * and the limiter page's value text.
 */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static View findChildViewById(int id, View root) {
        return com.bumptech.glide.e_2.findChildViewById(id, root);
    }

    /**
     * A 0.0–1.0 value as shown beside its arc, with two decimals (0.456 → "0.46").
     */
    public static String formatValue(float value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
