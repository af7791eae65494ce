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
        // Both animators feeding this listener are float animators; any other value type would
        // fail this cast.
        float f = (Float) valueAnimator.getAnimatedValue();
        switch(kind)
        {
            case 0:
                view.clickValue = f;
                view.invalidate();
                break;
            default:
                view.value = f;
                // A positive shineSize sets stroke widths that shrink as value approaches distanceMultiple. With shineSize = 30, distanceMultiple =
                // 1.5 and value = 1, paint gets 30 × 0.5 = 15 and paintSmall gets 30 / 3 × 2 × 0.5 = 10.
                if(view.shineSize != 0 && view.shineSize > 0){
                    view.paint.setStrokeWidth(view.shineSize * (view.distanceMultiple-view.value));
                    view.paintSmall.setStrokeWidth(view.shineSize/3f*2*(view.distanceMultiple-view.value));
                }else {
                    view.paint.setStrokeWidth((view.btnWidth / 2) * (view.distanceMultiple - view.value));
                    view.paintSmall.setStrokeWidth((view.btnWidth / 3) * (view.distanceMultiple - view.value));
                }
                // distanceMultiple = 3 would divide by zero. While 3 - distanceMultiple is positive, rectFSmall's denominator is larger
                // by distanceOffset, so rectFSmall stays inside rectF. With distanceMultiple = 1.5, rectF's half-width is btnWidth / 1.5 × value.
                view.rectF.set(view.centerAnimX - (view.btnWidth / (3 - view.distanceMultiple) * view.value), view.centerAnimY - (view.btnHeight / (3 - view.distanceMultiple) * view.value), view.centerAnimX + (view.btnWidth / (3 - view.distanceMultiple) * view.value), view.centerAnimY + (view.btnHeight / (3 - view.distanceMultiple) * view.value));
                view.rectFSmall.set(view.centerAnimX - (view.btnWidth / (3 - view.distanceMultiple + view.distanceOffset) * view.value), view.centerAnimY - (view.btnHeight / (3 - view.distanceMultiple + view.distanceOffset) * view.value), view.centerAnimX + (view.btnWidth / (3 - view.distanceMultiple + view.distanceOffset) * view.value), view.centerAnimY + (view.btnHeight / (3 - view.distanceMultiple + view.distanceOffset) * view.value));
                view.invalidate();
        }
    }
}
