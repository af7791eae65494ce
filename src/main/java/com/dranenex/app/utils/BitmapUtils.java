/*
 * Builds bitmaps for display: a square letter tile from a name, a square padding of an existing
 * bitmap over a background colour, and a tinted bitmap from a drawable. Each method creates a new
 * ARGB_8888 bitmap, draws into it through a Canvas and returns it. No state is kept between calls.
 */
package com.dranenex.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BitmapUtils {

    /**
     * 生成默认图片
     */
    public static Bitmap generateDefaultImage(String name, int resolution) {
        // initialize default size
        int imageSize = (int) (resolution * .6);

        // The tile is resolution pixels square and the text size is 60% of it, truncated:
        // resolution 100 gives a text size of 60.
        Bitmap icon = Bitmap.createBitmap(resolution, resolution, Bitmap.Config.ARGB_8888);

        String letter;
        // The first ASCII letter or digit after upper-casing becomes the glyph: "john doe" gives
        // "J" and "3d" gives "3". A null or empty name, or one with no such character such as "é",
        // gives a single space, so only the background shows.
        if (name != null && name.length() != 0) {
            // replace all non-ASCII-[0-9A-Z] and substring at 0 and 1
            String cleaned = name.toUpperCase().replaceAll("[^A-Z0-9]", "");
            letter = cleaned.isEmpty() ? " " : cleaned.substring(0, 1);
        } else {
            letter = " ";
        }
        // The colour is taken from the raw name, not the cleaned letter, and the text is black on
        // a bright background and white otherwise.
        int color = ColorUtils.getColorForText(name);

        Rect bounds = new Rect();
        Paint textPaint = new Paint();
        Canvas iconCanvas = new Canvas(icon);
        iconCanvas.drawColor(color);
        textPaint.setColor(ColorUtils.isColorBright(color) ? Color.BLACK : Color.WHITE);
        textPaint.setTextSize(imageSize);

        // get bounds for the text (so we can center it)
        textPaint.getTextBounds(letter, 0, 1, bounds);

        // bounds.left - bounds.right is minus the glyph width and bounds.bottom - bounds.top its
        // height, so the text starts half a width left of centre with its baseline half a height
        // below it: resolution 100 and a glyph 40 wide, 44 tall give x = 30, y = 72.
        float x = (resolution / 2f) + (bounds.left - bounds.right) / 2f;
        float y = (resolution / 2f) + (bounds.bottom - bounds.top) / 2f;
        iconCanvas.drawText(letter, 0, 1, x, y, textPaint);

        return icon;
    }

    /**
     * Pads to a square whose side is the larger dimension, fills the margin with bgColor and
     * centres the source: a 300x200 bitmap gives a 300x300 result with the source drawn at (0,
     * 50). The source bitmap is only read.
     */
    public static Bitmap squarify(Bitmap bitmap, int bgColor) {
        Bitmap result;
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());

        // painting background and putting bitmap onto it
        result = Bitmap.createBitmap(max, max, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(bgColor);
        canvas.drawBitmap(bitmap, (max - bitmap.getWidth()) / 2f, (max - bitmap.getHeight()) / 2f, null);

        return result;
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int color) {
        Bitmap bitmap = null;
        if (drawable != null){
            // SRC_IN keeps the drawable's alpha but replaces its colour, so every visible pixel
            // becomes color; the filter is set on the passed drawable itself and stays on it
            // afterwards. A null drawable returns null.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The bitmap takes the drawable's intrinsic size and the bounds fill it, so the image
            // is drawn unscaled.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
