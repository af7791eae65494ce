/*
 * A background loop for a SpectrumSurfaceView that waits on its own monitor while running is true
 * and otherwise works in timed rounds. Each round calls SpectrumSurfaceView.prepare if the view is
 * not ready. If it is ready, the round locks the surface, paints a grid of grey cells, posts the
 * canvas and sleeps 500 ms. Every round then also sleeps for the view's interval. To leave the
 * wait, another thread has to clear running and call notify on this object while holding its
 * monitor.
 */
package app.dialog;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dranenex.app.components.SpectrumSurfaceView;

public final class SpectrumThread extends Thread {
    public static final int IDLE;
    public final SpectrumSurfaceView owner;
    // While true the thread waits on its monitor instead of drawing.
    public boolean running = true;

    static {
        IDLE = 0;
    }

    public SpectrumThread(SpectrumSurfaceView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        while (true) {
            synchronized (this) {
                // running is checked again after each wake-up, so a notify or interrupt alone does
                // not resume work while it is still true.
                while (this.running) {
                    try {
                        wait();
                    } catch (InterruptedException exception) {
                        exception.printStackTrace();
                    }
                }
            }
            if (!this.owner.ready) {
                SpectrumSurfaceView.prepare(this.owner);
            } else {
                Canvas canvas = this.owner.holder.lockCanvas();
                // A null canvas from lockCanvas skips drawing and posting for that round.
                if (canvas != null) {
                    canvas.setDrawFilter(this.owner.drawFilter);
                    // Draws an empty grid of grey cells, one column per band.
                    int x = 0;
                    // Cells are 14 px wide on a 17 px column step and 3 px tall on a 6 px row
                    // step. For example, column 1, row 2 covers x 17 to 31 and y 15 to 18.
                    for (int column = 0; column < this.owner.columns; column++) {
                        int y = 0;
                        int row = 0;
                        while (row < this.owner.rows) {
                            Paint paint = new Paint();
                            paint.setAntiAlias(true);
                            paint.setColor(Color.rgb(97, 97, 97));
                            paint.setStyle(Paint.Style.FILL);
                            int nextY = y + 6;
                            canvas.drawRect(x, y + 3, x + 14, nextY, paint);
                            row++;
                            y = nextY;
                        }
                        x += 17;
                    }
                    this.owner.holder.unlockCanvasAndPost(canvas);
                }
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException exception2) {
                    exception2.printStackTrace();
                }
            }
            try {
                Thread.sleep(this.owner.interval);
            } catch (InterruptedException exception3) {
                exception3.printStackTrace();
            }
        }
    }
}
