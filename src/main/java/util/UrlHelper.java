package util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import java.net.URISyntaxException;

import fancybattery.clean.security.phonemaster.R;

/**
 * URL helpers of the secure browser: its home page, blank pages, which pages go to history,
 * intents for links that other apps open, and the browser's home-screen shortcut.
 */
public final class UrlHelper {
    public static final String HOME_URL = "file:///android_asset/secure_browser/home.html";
    /** The launcher alias that opens the browser (see LandingJumper). */
    public static final String BROWSER_ALIAS = "fancy.lib.alias.LandingForWebBrowserActivity";

    private UrlHelper() {
    }

    public static boolean isHomeUrl(String url) {
        return url != null && url.equalsIgnoreCase(HOME_URL);
    }

    public static boolean isBlankUrl(String url) {
        return TextUtils.isEmpty(url) || "about:blank".equalsIgnoreCase(url);
    }

    /** Web pages (http/https) other than the home page are kept in history. */
    public static boolean shouldSaveHistory(String url) {
        return !isBlankUrl(url) && !isHomeUrl(url) && URLUtil.isNetworkUrl(url);
    }

    /** Whether the text looks like a web address. */
    public static boolean isUrl(String text) {
        return !TextUtils.isEmpty(text) && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    /** A web address, with or without its scheme (callers add "http://" when it has none). */
    public static boolean isValidUrl(String url) {
        return isUrl(url);
    }

    /** An intent for a link another app handles (intent:, market:, tel: ...), or null when none can. */
    public static Intent getIntentForUrl(Context context, String url) {
        Intent intent;
        try {
            if (url.startsWith("intent:")) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
        } catch (URISyntaxException e) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null || pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            return null;
        }
        return intent;
    }

    /** Asks the launcher to pin a shortcut that opens the browser. */
    public static void createShortcut(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
        if (shortcutManager == null || !shortcutManager.isRequestPinShortcutSupported()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(activity, BROWSER_ALIAS));
        ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(activity, "shortcut://secure_browser")
                .setShortLabel(activity.getString(R.string.title_secure_browser))
                .setIcon(Icon.createWithResource(activity, R.drawable.ic_vector_home_feature_secure_browser))
                .setIntent(intent)
                .build();
        shortcutManager.requestPinShortcut(shortcutInfo, null);
    }
}
