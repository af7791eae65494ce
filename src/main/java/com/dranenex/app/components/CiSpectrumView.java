/*
 * Runs a background render loop that, while running is true, locks the surface canvas, fills it
 * black, computes a Hamming window and posts the frame. init starts the loop thread at once.
 * surfaceCreated starts a fresh thread from the saved drawLoop if the earlier one has ended, and
 * surfaceDestroyed clears running and waits for the loop to exit. The loop checks surface validity
 * on every pass and keeps looping without drawing until the surface exists.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CiSpectrumView extends SurfaceView implements SurfaceHolder.Callback {

    public SurfaceHolder holder;
    public Paint paint;
    public Thread drawThread;
    /**
     * Volatile so the loop thread sees the write made by surfaceDestroyed on another thread and
     * leaves its while loop.
     */
    public volatile boolean running;
    /**
     * Kept so a new Thread can be built around the same loop, since a Java Thread can be started
     * only once.
     */
    private Runnable drawLoop;

    public CiSpectrumView(Context context) {
        super(context);
        init();
    }

    public CiSpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CiSpectrumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
        holder = getHolder();
        holder.addCallback(this);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        running = true;
        drawThread = new Thread(drawLoop = new Runnable() {
            @Override
            public final void run() {
                while (running) {
                    // lockCanvas needs a valid surface; the check skips drawing before the surface
                    // is created and after it is destroyed.
                    if (holder.getSurface().isValid()) {
                        Canvas canvas = holder.lockCanvas();

                        canvas.drawColor(Color.BLACK);

                        int bufferSize = 1024;

                        double[] fftBuf = new double[bufferSize];
                        double[] Hamming = new double[bufferSize];
                        for (int i = 0; i < bufferSize; i++) {
                            // Standard Hamming window over 1024 points: 0.54 - 0.46 = 0.08 at i =
                            // 0 and at i = 1023, rising close to 1 near the middle.
                            Hamming[i] = 0.54 - 0.46 * Math.cos(2 * Math.PI * i / (bufferSize - 1));
                            fftBuf[i] = fftBuf[i] * Hamming[i];
                        }
                        // Each locked canvas is posted in the same pass, so lock and unlock stay
                        // paired.
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        });

        drawThread.start();
    }

    public void setAudioData(double[] audioData) {
        // TODO: implement this method to set the audio data
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        running = true;
        // A terminated thread cannot be restarted, so a new one wraps the same runnable.
        if (drawThread.getState() == Thread.State.TERMINATED) {
            drawThread = new Thread(drawLoop);
        }
        // Only a thread that was never started is started here; the thread begun in init is still
        // alive and is left alone.
        if (drawThread.getState() == Thread.State.NEW) {
            drawThread.start();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing running before join lets the loop finish its current pass and exit, so no frame
        // touches the surface after this callback returns.
        running = false;
        try {
            drawThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
