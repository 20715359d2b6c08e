package language;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Locales of the app's language codes ("de", "pt-rBR" style region codes), as kept under
 * "language" in the "main" preferences.
 */
public final class LanguageLocales {

    /** The locale of the code, or null for no code (the automatic, system language). */
    public static Locale fromCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        // "pt-rBR" gives language "pt" and region "BR". index > 0 requires a language before the
        // marker.
        int index = code.indexOf("-r");
        if (index > 0) {
            return new Locale(code.substring(0, index), code.substring(index + 2));
        }
        // The language screen stores region codes as "zh_TW".
        index = code.indexOf('_');
        if (index > 0) {
            return new Locale(code.substring(0, index), code.substring(index + 1));
        }
        // A plain code such as "de" yields a locale with no region.
        return new Locale(code);
    }
}
