package com.dranenex.app.components.vis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Level meter of the left and right channel: two horizontal bars whose length follows each
 * channel's RMS (0 to 1, full scale), drawn on a -60 dB to 0 dB scale.
 */
public class RmsView extends View {
    public final float[] rms = new float[2];
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RmsView(Context context) {
        this(context, null);
    }

    public RmsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        barPaint.setColor(Color.parseColor("#F14380"));
        trackPaint.setColor(Color.argb(0x40, 0x80, 0x80, 0x80));
    }

    /** data[0] left RMS, data[1] right RMS; may be called from any thread. */
    public void setSpectrumData(float[] data) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < 2 && i < data.length; i++) {
            rms[i] = Math.abs(data[i]);
        }
        postInvalidate();
    }

    /** 0 at -60 dB or below, 1 at full scale. */
    static float fraction(float rms) {
        if (rms <= 0.001f) {
            return 0f;
        }
        float db = (float) (20.0 * Math.log10(Math.min(rms, 1f)));
        return Math.max(0f, Math.min(1f, (db + 60f) / 60f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = SizeUtils.dp2px(4.0f);
        float barHeight = (getHeight() - gap * 3) / 2f;
        for (int i = 0; i < 2; i++) {
            float top = gap + i * (barHeight + gap);
            canvas.drawRect(0, top, getWidth(), top + barHeight, trackPaint);
            canvas.drawRect(0, top, getWidth() * fraction(rms[i]), top + barHeight, barPaint);
        }
    }
}
