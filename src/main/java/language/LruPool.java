package language;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Turns the language tag stored by the language screen ("de", "zh_TW") into a Locale for the
 * application's context. No tag (null or empty) gives null, which keeps the system language.
 */
public final class LruPool {

    public static Locale toLocale(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        // "zh_TW" carries a country after the underscore; a plain code is a language only.
        int sep = tag.indexOf('_');
        if (sep > 0 && sep < tag.length() - 1) {
            return new Locale(tag.substring(0, sep), tag.substring(sep + 1));
        }
        return new Locale(tag);
    }
}
