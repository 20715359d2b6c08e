package app.common;

import android.text.TextUtils;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.Locale;

/**
 * Returns the native display name for a locale (e.g. "English", "简体中文",
 * "Français") or the "auto" label when no locale tag is given.
 *
 * Special-cased language tags:
 *   "zh"      → "简体中文"
 *   "zh_TW"   → "繁體中文（臺灣）"
 *   "zh_HK"   → "繁體中文（香港）"
 *
 * @param activity Caller; only used to read the "auto" label from resources.
 * @param localeTag "zh" / "zh_TW" / "fr" / "" / etc. Empty or null → "auto".
 * @return Native display name with first-character capitalization applied
 *         so "french" → "French". Uses {@link Locale#getDisplayName(Locale)}
 *         in the locale itself.
 */
public final class LocaleNames {
    public static String getLanguageDisplayName(AppBaseActivity activity, String localeTag) {
        if ("zh".equals(localeTag)) return "简体中文";
        if ("zh_TW".equals(localeTag)) return "繁體中文（臺灣）";
        if ("zh_HK".equals(localeTag)) return "繁體中文（香港）";

        Locale locale = null;
        // Null and "" both skip locale creation and fall through to the "auto" label.
        if (!TextUtils.isEmpty(localeTag)) {
            String language;
            String country = null;
            if (localeTag.contains("_")) {
                // Only the first two segments are used, so "sr_RS_x" gives Locale("sr", "RS"). A
                // tag ending in "_" such as "en_" splits to one element and parts[1] throws.
                String[] parts = localeTag.split("_");
                language = parts[0];
                country = parts[1];
            } else {
                language = localeTag;
            }
            locale = (country != null) ? new Locale(language, country) : new Locale(language);
        }

        if (locale == null) {
            return activity.getString(R.string.auto);
        }
        String name = locale.getDisplayName(locale);
        // A one-character name is returned unchanged. A name already starting upper-case, such as
        // "English", passes through as is.
        if (name.length() >= 2 && Character.isLowerCase(name.charAt(0))) {
            return Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }
        return name;
    }
}
