/*
 * Reads colorPrimary and colorAccent from the theme of whichever context is passed in, so an
 * activity with its own theme can get colours that differ from the application's.
 */
package com.dranenex.app.utils;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.dranenex.app.R;

/**
 * 主题颜色
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    public static int getThemeColorPrimary(Context context) {
        return resolve(context, R.attr.colorPrimary);
    }

    public static int getThemeColorAccent(Context context) {
        return resolve(context, R.attr.colorAccent);
    }

    /**
     * The colour the context's theme gives the attribute (0 when the theme has none).
     */
    private static int resolve(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return 0;
        }
        // When the attribute points to a colour resource, resourceId is non-zero and the colour is
        // loaded through ContextCompat; a literal colour such as #FF0000 has resourceId 0 and its
        // value sits in data. The 0 returned for a missing attribute is also fully transparent
        // black, so callers cannot tell the two cases apart.
        return typedValue.resourceId != 0 ? ContextCompat.getColor(context, typedValue.resourceId) : typedValue.data;
    }
}
