package app.ui3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import app.core2.Logger;

import fancybattery.clean.security.phonemaster.R;

import playstore.MarketHelper;

/**
 * Links to an app's store page: builds the page URL with its referrer and opens it in the store
 * app, or in a browser when no store app is there; says so when nothing can open it.
 */
public final class StoreUtils {
    public static final Logger LOG = Logger.create(StoreUtils.class);

    public enum StoreType {
        GooglePlay
    }

    /**
     * For package "a.b", source "s" and medium "m":
     * ...?id=a.b&referrer=utm_source%3Ds%26utm_medium%3Dm.
     */
    public static String buildStoreUrl(StoreType type, String packageName, String referrerPackage, String source, String medium) {
        return "https://play.google.com/store/apps/details?id=" + packageName + referrer(referrerPackage, source, medium);
    }

    private static String referrer(String campaign, String source, String medium) {
        // A campaign alone adds no referrer.
        if (TextUtils.isEmpty(source) && TextUtils.isEmpty(medium)) {
            return "";
        }
        // '=' and '&' are percent-encoded, so all pairs stay inside the one referrer parameter.
        StringBuilder sb = new StringBuilder("&referrer=utm_source%3D").append(Uri.encode(source));
        if (!TextUtils.isEmpty(medium)) {
            sb.append("%26utm_medium%3D").append(Uri.encode(medium));
        }
        if (!TextUtils.isEmpty(campaign)) {
            sb.append("%26utm_campaign%3D").append(Uri.encode(campaign));
        }
        return sb.toString();
    }

    /** Opens the url in the store app; false when the store app is not installed or refuses it. */
    public static boolean tryOpenInApp(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(MarketHelper.MARKET_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checked first, so a missing store app gives false without an exception.
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LOG.error("Fail to open store app", e);
            return false;
        }
    }

    /** The store page of the package: store app first, then any browser, else a message. */
    public static boolean openStorePage(Context context, String packageName, String source, String medium) {
        // The market scheme is for the store app; its referrer never carries a campaign.
        String marketUrl = "market://details?id=" + packageName + referrer(null, source, medium);
        if (tryOpenInApp(context, marketUrl)) {
            return true;
        }
        // The https page is the fallback for any app that opens web links.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buildStoreUrl(StoreType.GooglePlay, packageName, null, source, medium)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                LOG.error("Fail to open store page", e);
            }
        }
        // Shown only when neither the store app nor a browser can open the page.
        Toast.makeText(context, R.string.msg_no_store_app, Toast.LENGTH_SHORT).show();
        return false;
    }
}
