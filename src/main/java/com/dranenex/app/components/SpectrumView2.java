/*
 * Draws 60 signed byte levels as bars mirrored about the view's horizontal midline, shaded by a
 * red-to-accent vertical gradient. onDraw reads the levels array on every pass.
 */
package com.dranenex.app.components;

import com.dranenex.app.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

public class SpectrumView2 extends View {
    public final int[] gradientColor = {-65536, -256};
    public Paint paint = null;
    public final byte[] levels = new byte[60];

    public SpectrumView2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Color.parseColor("#A47586");
        Color.parseColor("#C36084");
        Color.parseColor("#F14380");
        Paint paint = new Paint();
        this.paint = paint;
        paint.setAntiAlias(true);
        this.paint.setColor(-2749147);
        this.paint.setStrokeWidth(SizeUtils.dp2px(3.0f));
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.gradientColor[0] = -65536;
        // The second stop becomes the app's accent color, replacing the -256 set in the
        // initializer.
        this.gradientColor[1] = context.getResources().getColor(R.color.colorAccent);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        // The gradient spans y = height/1.4 to half that. For a 280 px view, red sits at y 200 and
        // shades to accent at y 100, clamped beyond.
        LinearGradient linearGradient = new LinearGradient(0.0f, getHeight() / 1.4f, 0.0f, (getHeight() / 1.4f) / 2.0f, this.gradientColor, null, Shader.TileMode.CLAMP);
        this.paint.setShader(linearGradient);
        // Integer stride: 610 px gives 10 px per bar, so 600 px are used and the rest stays empty
        // on the right.
        int width = getWidth() / 60;
        int x = 0;
        // Each level is drawn as a bar mirrored above and below the vertical center.
        for (int index = 0; index < 60; index++) {
            // Each level unit is 2 px, so level 20 reaches 40 px above and below center. A bar
            // ends 5 px right of its start, so it leans, and a negative byte flips both halves.
            canvas.drawLine(x, getHeight() / 2, x + 5, (getHeight() / 2) - (this.levels[index] * 2.0f), this.paint);
            canvas.drawLine(x, getHeight() / 2, x + 5, (getHeight() / 2) + (this.levels[index] * 2.0f), this.paint);
            x += width;
        }
    }
}
