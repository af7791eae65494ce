// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the arrow of the classic header and footer.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * This class extends Drawable directly, while the library's ArrowDrawable builds on the library's
 * own PaintDrawable base.
 */
public class ArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ArrowDrawable() {
        paint.setColor(0xffaaaaaa);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width();
        float h = b.height();
        float line = Math.max(1f, w / 11f);
        path.reset();
        // a shaft down the middle and a head pointing down
        path.addRect(b.left + w / 2f - line / 2f, b.top, b.left + w / 2f + line / 2f, b.top + h - line, Path.Direction.CW);
        path.moveTo(b.left + w * 0.15f, b.top + h * 0.6f);
        path.lineTo(b.left + w / 2f, b.bottom);
        path.lineTo(b.left + w * 0.85f, b.top + h * 0.6f);
        path.lineTo(b.left + w * 0.85f - line, b.top + h * 0.6f - line / 2f);
        path.lineTo(b.left + w / 2f, b.bottom - line * 1.5f);
        path.lineTo(b.left + w * 0.15f + line, b.top + h * 0.6f - line / 2f);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
