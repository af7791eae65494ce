package com.dranenex.app.components;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.dialog.SpectrumThread;

/**
 * Idle spectrum on a surface: SpectrumThread draws a grid of grey cells (17 px column pitch, 6 px
 * row pitch) every interval ms while the surface exists. prepare fits the grid to the view's size
 * once it is known.
 */
public class SpectrumSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public final SurfaceHolder holder;
    public final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public boolean ready;
    public int columns;
    public int rows;
    public long interval = 50L;
    public SpectrumThread thread;

    public SpectrumSurfaceView(Context context) {
        this(context, null);
    }

    public SpectrumSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);
    }

    /** Sizes the grid to the view; the view is ready once it has a size. */
    public static void prepare(SpectrumSurfaceView view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        view.columns = width / 17;
        view.rows = height / 6;
        view.ready = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (thread == null) {
            thread = new SpectrumThread(this);
            thread.setDaemon(true);
            thread.start();
        }
        synchronized (thread) {
            thread.running = false;
            thread.notify();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        ready = false;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (thread != null) {
            synchronized (thread) {
                thread.running = true;
            }
        }
    }
}
