// Stands in for rebound's com.facebook.rebound.ui.SpringConfiguratorView as the shrinker left it in the
// app: the real view (rebound 0.3.8) with its parts under the short names the app's merged listeners
// read (a spring configs, b revealer spring, c/d stashed/revealed offsets, g/i tension/friction bars,
// o/n their labels, p selected config, f text colour, t number format). The library keeps them
// private, so they are looked up once after the view is built, and the app's copies of the library's
// listeners take over as the shrunk build had them: SeekBarChangeHandler on the bars,
// SpringPresetSelectedListener on the spinner, SpringTranslationListener on the revealer spring.
package app.springconfig;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.List;

public class SpringConfiguratorView extends com.facebook.rebound.ui.SpringConfiguratorView {
    public static final DecimalFormat t = (DecimalFormat) part(null, "DECIMAL_FORMAT");

    public final List a;
    public final Spring b;
    public final float c;
    public final float d;
    public final SeekBar g;
    public final SeekBar i;
    public final TextView n;
    public final TextView o;
    public final int f;
    public SpringConfig p;

    public SpringConfiguratorView(Context context) {
        this(context, null);
    }

    public SpringConfiguratorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a = (List) part(this, "mSpringConfigs");
        b = (Spring) part(this, "mRevealerSpring");
        c = (Float) part(this, "mStashPx");
        d = (Float) part(this, "mRevealPx");
        g = (SeekBar) part(this, "mTensionSeekBar");
        i = (SeekBar) part(this, "mFrictionSeekBar");
        n = (TextView) part(this, "mFrictionLabel");
        o = (TextView) part(this, "mTensionLabel");
        f = (Integer) part(this, "mTextColor");
        p = (SpringConfig) part(this, "mSelectedSpringConfig");
        g.setOnSeekBarChangeListener(new SeekBarChangeHandler(this));
        i.setOnSeekBarChangeListener(new SeekBarChangeHandler(this));
        ((Spinner) part(this, "mSpringSelectorSpinner")).setOnItemSelectedListener(new SpringPresetSelectedListener(this));
        b.removeAllListeners();
        b.addListener(new SpringTranslationListener(this));
    }

    private static Object part(Object owner, String name) {
        try {
            Field field = com.facebook.rebound.ui.SpringConfiguratorView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("rebound SpringConfiguratorView has no " + name, e);
        }
    }
}
