/*
 * Looks up a Facebook event name by alias in the app/FacebookEvents remote-config node, and
 * reports purchase revenue for Facebook.
 */
package app.ads;

import app.remoteconfig.JsonConfigNode;
import app.remoteconfig.RemoteConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class FacebookEventConfig {

    public final String getFacebookEvent(final String prefix) {

        // The map is rebuilt from remote config on every call, so the latest fetched values are
        // used and nothing is cached.
        final Map<String, String> events = new HashMap<>();

        {
            final JsonConfigNode node = RemoteConfig.getInstance().getNode(
                    "app", "FacebookEvents", null);

            if (node != null) {

                final Iterator<String> keys = node.json.keys();
                while(keys.hasNext()) {

                    final String alias = keys.next();
                    final String name = node.getString(alias,  null);
                    if(name != null) {
                        events.put(alias, name);
                    }
                }
            }
        }

        // Null when the node is missing, the alias is absent, or its value was read as null.
        return events.get(prefix);
    }

    /** The purchase revenue reported to Facebook: the purchase's own revenue. */
    public final double getFbPurchaseRevenue(app.iap.IapRevenueData data) {
        return data.revenue;
    }
}
