// Stand-in for XUI's DrawableUtils (com.xuexiang:xui, not served): draws a filled circle with text.
package com.xuexiang.xui.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

public class DrawableUtils {
    /** A circle of the given diameter and colour with the text centred on it. */
    public static BitmapDrawable createCircleDrawableWithText(Resources resources, int diameter, int circleColor,
                                                              String text, int textSize, int textColor) {
        int size = Math.max(diameter, 1);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(circleColor);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(text, size / 2f, size / 2f - (metrics.ascent + metrics.descent) / 2, paint);
        return new BitmapDrawable(resources, bitmap);
    }
}
