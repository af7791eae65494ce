// Stand-in for XUtil's ImageUtils (com.xuexiang:xutil-core, not served): loading, blurring, rounding
// and compressing bitmaps (the work is done by the served utilcode ImageUtils).
package com.xuexiang.xutil.display;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public class ImageUtils {
    public static Bitmap getBitmap(int resId) {
        return com.blankj.utilcode.util.ImageUtils.getBitmap(resId);
    }

    public static Bitmap getBitmap(File file) {
        return com.blankj.utilcode.util.ImageUtils.getBitmap(file);
    }

    public static Bitmap getBitmap(String filePath) {
        return com.blankj.utilcode.util.ImageUtils.getBitmap(filePath);
    }

    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        return com.blankj.utilcode.util.ImageUtils.bitmap2Drawable(bitmap);
    }

    /** A blurred copy, made at the given scale with the given radius. */
    public static Bitmap fastBlur(Bitmap bitmap, float scale, float radius) {
        return com.blankj.utilcode.util.ImageUtils.fastBlur(bitmap, scale, radius);
    }

    public static Bitmap toRound(Bitmap bitmap) {
        return com.blankj.utilcode.util.ImageUtils.toRound(bitmap);
    }

    /** The bitmap re-encoded as JPEG with falling quality until it fits maxByteSize, decoded again. */
    public static Bitmap compressByQuality(Bitmap bitmap, long maxByteSize) {
        byte[] bytes = com.blankj.utilcode.util.ImageUtils.compressByQuality(bitmap, maxByteSize);
        return com.blankj.utilcode.util.ImageUtils.bytes2Bitmap(bytes);
    }
}
