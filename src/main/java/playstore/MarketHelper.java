package playstore;

import android.content.Context;
import android.content.Intent;

/**
 * Opening Google Play links in the Play Store app.
 */
public final class MarketHelper {
    public static final String MARKET_PACKAGE = "com.android.vending";

    /** Whether the url is a Play Store details link. */
    public static boolean shouldUseMarket(String url) {
        // The url is lowercased before the check, so letter case does not matter. "?id" matches
        // without requiring "=".
        return url != null && url.toLowerCase().startsWith("https://play.google.com/store/apps/details?id");
    }

    /** Points the intent at the Play Store app when it is installed. */
    public static void applyMarketPackage(Context context, Intent intent) {
        try {
            // Throws when the Play Store is missing; any exception leaves the intent's package
            // unset.
            context.getPackageManager().getPackageInfo(MARKET_PACKAGE, 0);
            intent.setPackage(MARKET_PACKAGE);
        } catch (Exception e) {
            // Not installed: the system picks the app that opens the link.
        }
    }
}
