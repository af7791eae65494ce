package com.dranenex.app.utils;

import android.net.Uri;

public class PathUtil {
    public static String pathFromTreeUri(Uri uri) {
        String path = uri.getPath();
        if (path == null)
            return null;

        // "/tree/primary:Music" maps to "/storage/emulated/0/Music"; 14 is the length of that
        // prefix.
        if (path.startsWith("/tree/primary:")) {
            return "/storage/emulated/0/" + path.substring(14);
        }
        else if (path.length() >= 17 && path.substring(0, 16).matches("^/tree/....-....:$")) {
            return "/storage/" + path.substring(6, 15) + "/" + path.substring(16);
        }
        return null;
    }

    /**
     * A builder starting with the text.
     */
    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    /**
     * A builder holding the three parts in order.
     */
    public static StringBuilder builder(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    /**
     * Appends both parts to the builder and returns its text.
     */
    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String append(String text, Object value) {
        return text + value;
    }

    /**
     * Appends the value and the closing character, and returns the builder's text.
     */
    public static String appendAndBuild(StringBuilder builder, Object value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
