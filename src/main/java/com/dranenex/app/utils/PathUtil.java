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
}
