// Stand-in for MultiLanguages' com.hjq.language.MultiLanguages (not served). The chosen locale is
// kept in the app's preferences and applied to the context's configuration: attach() wraps a base
// context in it, setAppLanguage() switches the resources of the running app.
package com.hjq.language;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

public final class MultiLanguages {
    private static final String PREFS = "language_setting";
    private static final String KEY_LANGUAGE = "key_language";
    private static final String KEY_COUNTRY = "key_country";

    private static Application application;
    private static OnLanguageListener listener;
    private static Locale systemLocale;

    private MultiLanguages() {
    }

    public static void init(Application app) {
        application = app;
        systemLocale = systemLocale(app);
        app.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Locale newLocale = newConfig.getLocales().isEmpty() ? null : newConfig.getLocales().get(0);
                Locale oldLocale = systemLocale;
                if (newLocale == null || newLocale.equals(oldLocale)) {
                    return;
                }
                systemLocale = newLocale;
                // The app keeps its own choice; only an app that follows the system is switched.
                if (!isSystemLanguage(app)) {
                    updateResources(app.getResources(), getAppLanguage(app));
                }
                if (listener != null) {
                    listener.onSystemLocaleChange(oldLocale, newLocale);
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
        updateResources(app.getResources(), getAppLanguage(app));
    }

    public static void setOnLanguageListener(OnLanguageListener onLanguageListener) {
        listener = onLanguageListener;
    }

    /** A context whose configuration carries the app's language. */
    public static Context attach(Context base) {
        Locale locale = getAppLanguage(base);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        Locale current = config.getLocales().isEmpty() ? null : config.getLocales().get(0);
        if (locale.equals(current)) {
            return base;
        }
        config.setLocales(new LocaleList(locale));
        return base.createConfigurationContext(config);
    }

    /** Saves and applies the locale; true when it differs from the one in use. */
    public static boolean setAppLanguage(Context context, Locale locale) {
        Locale oldLocale = getAppLanguage(context);
        prefs(context).edit()
                .putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .apply();
        apply(context, locale);
        boolean changed = !locale.equals(oldLocale);
        if (changed && listener != null) {
            listener.onAppLocaleChange(oldLocale, locale);
        }
        return changed;
    }

    /** Forgets the chosen locale so the app follows the system again. */
    public static boolean clearAppLanguage(Context context) {
        Locale oldLocale = getAppLanguage(context);
        prefs(context).edit().remove(KEY_LANGUAGE).remove(KEY_COUNTRY).apply();
        Locale locale = getSystemLanguage(context);
        apply(context, locale);
        boolean changed = !locale.equals(oldLocale);
        if (changed && listener != null) {
            listener.onAppLocaleChange(oldLocale, locale);
        }
        return changed;
    }

    public static Locale getAppLanguage(Context context) {
        SharedPreferences sp = prefs(context);
        String language = sp.getString(KEY_LANGUAGE, null);
        if (TextUtils.isEmpty(language)) {
            return getSystemLanguage(context);
        }
        return new Locale(language, sp.getString(KEY_COUNTRY, ""));
    }

    public static boolean isSystemLanguage(Context context) {
        return TextUtils.isEmpty(prefs(context).getString(KEY_LANGUAGE, null));
    }

    public static Locale getSystemLanguage(Context context) {
        if (systemLocale != null) {
            return systemLocale;
        }
        return systemLocale(context);
    }

    private static Locale systemLocale(Context context) {
        LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
        if (locales.isEmpty()) {
            locales = context.getResources().getConfiguration().getLocales();
        }
        return locales.isEmpty() ? Locale.getDefault() : locales.get(0);
    }

    private static void apply(Context context, Locale locale) {
        updateResources(context.getResources(), locale);
        Context app = application != null ? application : context.getApplicationContext();
        if (app != null && app.getResources() != context.getResources()) {
            updateResources(app.getResources(), locale);
        }
        Locale.setDefault(locale);
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        Locale current = config.getLocales().isEmpty() ? null : config.getLocales().get(0);
        if (locale.equals(current)) {
            return;
        }
        config.setLocales(new LocaleList(locale));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
