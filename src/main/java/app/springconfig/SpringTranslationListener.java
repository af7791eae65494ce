package app.springconfig;

import com.facebook.rebound.ui.SpringConfiguratorView;

import spring.Spring;
import spring.SpringListener;

public final class SpringTranslationListener implements SpringListener {
    public final SpringConfiguratorView view;

    public SpringTranslationListener(SpringConfiguratorView springConfiguratorView) {
        this.view = springConfiguratorView;
    }

    @Override // spring.SpringListener
    public final void onSpringUpdate(Spring spring) {
        float f = (float) spring.currentState.position;
        SpringConfiguratorView springConfiguratorView = this.view;
        float f2 = springConfiguratorView.d;
        // Linear map of spring position: 0 gives d, 1 gives c; with d=0, c=300, position 0.5 gives
        // 150. Positions outside 0..1 move past either end.
        springConfiguratorView.setTranslationY(((springConfiguratorView.c - f2) * f) + f2);
    }
}
