/*
 * Applies an app-chosen locale, overrideLocale, to resources when it is set; while it is null,
 * applyLocale and wrapContext change nothing. applyLocale updates the given context's resources in
 * place and the process default locale, and skips this when language and country already match.
 * wrapContext updates the resources too and returns a new context built from a copied
 * configuration. getLocale reports the override, or else the default.
 */
package app.servicestarter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.util.Locale;

public final class LocaleUtils {
    public static Locale fallbackLocale;
    public static Locale overrideLocale;

    public static void applyLocale(Context context) {
        if (overrideLocale == null) {
            return;
        }

        Locale currentLocale = context.getResources().getConfiguration().getLocales().get(0);
        if (currentLocale.getLanguage().equals(overrideLocale.getLanguage()) && currentLocale.getCountry().equals(overrideLocale.getCountry())) {
            // 语言没有发生变化，无需处理
            return;
        }

        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        config.setLocale(overrideLocale);
        config.setLocales(new LocaleList(overrideLocale));
        config.setLayoutDirection(overrideLocale);
        res.updateConfiguration(config, dm);
        // The default locale is process-wide, so this also changes formatting outside this
        // context.
        Locale.setDefault(overrideLocale);
    }

    public static Context wrapContext(Context context) {
        if (overrideLocale == null) {
            return context;
        }

        Resources res = context.getResources();
        // The copy keeps the context's own configuration object unchanged until
        // updateConfiguration runs.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(overrideLocale);
        config.setLocales(new LocaleList(overrideLocale));
        config.setLayoutDirection(overrideLocale);
        // UI_MODE_TYPE_UNDEFINED is 0, so this also clears the night-mode bits in the returned
        // configuration.
        config.uiMode = Configuration.UI_MODE_TYPE_UNDEFINED;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }

    public static Locale getLocale() {
        if (overrideLocale != null) {
            return overrideLocale;
        }

        return Locale.getDefault();
    }
}
