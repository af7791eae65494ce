/*
 * Moves a SpringConfiguratorView vertically as its spring animates. Each update sets translationY
 * to d + (c - d) * value, so value 0 gives d and value 1 gives c; for example, d 0, c -300 and
 * value 0.5 give -150.
 */
package app.springconfig;

import app.springconfig.SpringConfiguratorView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SimpleSpringListener;

public final class SpringTranslationListener extends SimpleSpringListener {
    public final SpringConfiguratorView view;

    public SpringTranslationListener(SpringConfiguratorView springConfiguratorView) {
        this.view = springConfiguratorView;
    }

    @Override // spring.SpringListener
    public final void onSpringUpdate(Spring spring) {
        float f = (float) spring.getCurrentValue();
        SpringConfiguratorView springConfiguratorView = this.view;
        float f2 = springConfiguratorView.d;
        springConfiguratorView.setTranslationY(((springConfiguratorView.c - f2) * f) + f2);
    }
}
