/*
 * Feeds animator values into a ShineView and requests a redraw. Kind 0 stores the value in N. Any
 * other kind stores it in M and recomputes the stroke widths of paints d and g and the rectangles
 * F and G around (I, J).
 */
package shine;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.RectF;

import com.sackcentury.shinebuttonlib.ShineView;

// Kind 0 drives the click ring, any other kind the shine rays
public final class ShineUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ShineView view;
    public final int kind;
    public ShineUpdateListener(ShineView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce floats, or the cast throws ClassCastException.
        float f = (Float) valueAnimator.getAnimatedValue();
        switch(kind)
        {
            case 0:
                view.N = f;
                view.invalidate();
                break;
            default:
                view.M = f;
                // The test reduces to A > 0. Widths shrink as M nears x: with A = 30, x = 1.5 and
                // M = 1, d gets 30 × 0.5 = 15 and g gets 30 / 3 × 2 × 0.5 = 10.
                if(view.A != 0 && view.A > 0){
                    view.d.setStrokeWidth(view.A * (view.x-view.M));
                    view.g.setStrokeWidth(view.A/3f*2*(view.x-view.M));
                }else {
                    // With no positive A, the widths come from K instead, half and a third of it,
                    // scaled the same way.
                    view.d.setStrokeWidth((view.K / 2) * (view.x - view.M));
                    view.g.setStrokeWidth((view.K / 3) * (view.x - view.M));
                }
                // F reaches K/(3 - x)·M sideways and L/(3 - x)·M vertically from (I, J); for x =
                // 1.5 and M = 1 that is K/1.5 and L/1.5.
                view.F.set(view.I - (view.K / (3 - view.x) * view.M), view.J - (view.L / (3 - view.x) * view.M), view.I + (view.K / (3 - view.x) * view.M), view.J + (view.L / (3 - view.x) * view.M));
                // G divides by 3 - x + P, so a positive P makes it smaller than F; with P = 0.2
                // and x = 1.5 the divisor is 1.7.
                view.G.set(view.I - (view.K / (3 - view.x + view.P) * view.M), view.J - (view.L / (3 - view.x + view.P) * view.M), view.I + (view.K / (3 - view.x + view.P) * view.M), view.J + (view.L / (3 - view.x + view.P) * view.M));
                view.invalidate();
        }
    }
}
