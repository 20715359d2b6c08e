/*
 * Recognises the open-feature deep link, passes its feature id to the caller and logs a deep-link
 * analytics event. The intent must carry a URI whose host and path match, compared without regard
 * to case. Any other intent returns false and sends no event.
 */
package app.stats;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import analytics.Analytics;
import app.core2.Logger;

import java.util.HashMap;
import java.util.function.Consumer;

public final class DeepLinkHandler {

    public static final Logger LOG = new Logger("DeepLinkIntents");

    public static boolean handleDeepLink(@Nullable Intent intent, Consumer<String> consumer) {
        LOG.debug("==> jumpToTargetActivityIfNeeded");

        if (intent == null || intent.getData() == null || intent.getData().getHost() == null) {
            LOG.debug("Intent is null or data is null, nothing to jump");
            return false;
        }

        Uri data = intent.getData();
        String host = data.getHost();
        if (!"open.app.ace".equalsIgnoreCase(host)) {
            LOG.info("Unknown data host, host: " + host);
            return false;
        }

        String path = data.getPath();
        // A null path also fails this check, since equalsIgnoreCase returns false for null.
        if (!"/open_feature".equalsIgnoreCase(path)) {
            LOG.info("Unknown data path, path: " + path);
            return false;
        }

        // open_feature
        String featureId = data.getQueryParameter("feature");
        String campaignId = data.getQueryParameter("campaign_id");
        String campaignGroupId = data.getQueryParameter("campaign_group_id");
        LOG.debug("featureId: " + featureId
                + ", campaignId: " + campaignId
                + ", campaignGroupId: " + campaignGroupId);
        // An empty or absent feature id skips the consumer, but the event below is still sent and
        // the method still returns true.
        if (!TextUtils.isEmpty(featureId)) {
            consumer.accept(featureId); // handle intent
        }

        // Analytics
        Analytics analytics = Analytics.getInstance();
        // Kotlin's hashMapOf builds a mutable HashMap from the pairs, so the puts below can add to
        // it.
        HashMap map = kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair<>("source", "google_ads"), new kotlin.Pair<>("action", "open_feature"));
        // Null when the query has no feature parameter.
        map.put("feature_id", featureId);
        // A missing or empty campaign value is reported as "unknown".
        map.put("campaign_id", TextUtils.isEmpty(campaignId) ? "unknown" : campaignId);
        map.put("campaign_group_id", TextUtils.isEmpty(campaignGroupId) ? "unknown" : campaignGroupId);
        analytics.trackEvent("th_deep_link_ace", map);

        return true;
    }
}
