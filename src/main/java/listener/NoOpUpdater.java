package listener;

import android.app.Activity;

import com.hjq.language.OnLanguageListener;

import java.util.Locale;

import me.jessyan.autosize.onAdaptListener;

/**
 * Listener that takes the screen-adaptation and language-change notices MyApp registers for and
 * does nothing with them: the app needs no extra work before or after either.
 */
public final class NoOpUpdater implements onAdaptListener, OnLanguageListener {
    public final int kind;
    public final int value;

    public NoOpUpdater(int kind, int value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void onAdaptBefore(Object target, Activity activity) {
    }

    @Override
    public final void onAdaptAfter(Object target, Activity activity) {
    }

    @Override
    public final void onAppLocaleChange(Locale oldLocale, Locale newLocale) {
    }

    @Override
    public final void onSystemLocaleChange(Locale oldLocale, Locale newLocale) {
    }
}
