/*
 * Handles the install-referrer broadcast: it decodes the referrer extra, reads the three utm
 * campaign parameters from it, reports them as one analytics event, and saves the source to the
 * "main" preferences when one is present. A null intent, a different action or an empty referrer
 * ends the call early, so nothing is logged to analytics or saved then.
 */
package fancy.lib.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import analytics.Analytics;

import java.util.HashMap;

import app.core2.Logger;

public class InstallReferrerReceiver extends BroadcastReceiver {
    public static final Logger logger = new Logger("InstallReferrerReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        logger.debug("InstallReferrerReceiver received");
        if (intent == null) {
            logger.debug("intent is null");
            return;
        }

        String action = intent.getAction();
        // Any other action is ignored, so only the referrer broadcast reaches the parsing below.
        if (!"com.android.vending.INSTALL_REFERRER".equals(action)) {
            logger.debug("action is not com.android.vending.INSTALL_REFERRER: " + intent.getAction());
            return;
        }

        String rawReferrerInfo = intent.getStringExtra("referrer");

        Uri referrerUri = null;
        if (!TextUtils.isEmpty(rawReferrerInfo)) {
            // The extra arrives URL-encoded; decoding once turns
            // "utm_source%3Dabc%26utm_medium%3Dcpc" into "utm_source=abc&utm_medium=cpc", which
            // the dummy host below lets Uri read as a query string.
            String referrerString = Uri.decode(rawReferrerInfo);
            logger.debug("Referrer:" + referrerString);

            // Parse in the format "http://uri-helper/?" with query map fragment.
            referrerUri = Uri.parse("http://uri-helper/?" + referrerString);
        }

        if (referrerUri == null) {
            return;
        }

        // Parse campaign params from referrer.
        String from = referrerUri.getQueryParameter("utm_source");
        String medium = referrerUri.getQueryParameter("utm_medium");
        String campaign = referrerUri.getQueryParameter("utm_campaign");

        // Empty values become null so the event records a blank parameter the same way as a
        // missing one; in the example above utm_campaign is absent and stays null.
        if (TextUtils.isEmpty(from)) {
            from = null;
        }
        if (TextUtils.isEmpty(medium)) {
            medium = null;
        }
        if (TextUtils.isEmpty(campaign)) {
            campaign = null;
        }

        Analytics analytics = Analytics.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("utm_source", from);
        params.put("utm_medium", medium);
        params.put("utm_campaign", campaign);
        analytics.logEvent("report_install_referrer", params);

        logger.debug("promotionSource: " + from + ", medium: " + medium + ", campaign: " + campaign);

        // Only a non-empty source is stored. apply() writes asynchronously, and a missing source
        // leaves any earlier stored value untouched.
        if (!TextUtils.isEmpty(from)) {
            SharedPreferences preferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences != null ? preferences.edit() : null;
            if (editor != null) {
                editor.putString("promotion_source", from);
                editor.apply();
            }
        }
    }
}
