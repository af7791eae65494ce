package com.bumptech.glide;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;

/**
 * TypedArray helpers for parsing drawable/colour XML.
 */
public final class d_2 {

    private d_2() {
    }

    /**
     * Whether the element has this android: attribute.
     */
    public static boolean w(XmlPullParser parser, String attrName) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
    }

    /**
     * The styled attributes, from the theme when there is one, else from the resources.
     */
    public static TypedArray y(Resources resources, Resources.Theme theme, AttributeSet set, int[] attrs) {
        if (theme == null) {
            return resources.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    /**
     * Returns the object, or throws NullPointerException with the message when it is null.
     */
    public static <T> T e(T object, Object message) {
        if (object == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return object;
    }
}
