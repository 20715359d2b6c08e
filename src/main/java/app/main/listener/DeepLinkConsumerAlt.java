/*
 * Consumer that casts its value to a String, routes that feature from the main activity with no
 * extra argument, and logs OTH_AppOpenTrack with from set to deep_link and to set to that same
 * string.
 */
package app.main.listener;

import analytics.Analytics;

import app.core3.FeatureRouter;

import fancy.lib.main.ui.activity.BaseMainActivity;

import java.util.function.Consumer;

public final class DeepLinkConsumerAlt implements Consumer {
    public final BaseMainActivity activity;

    public DeepLinkConsumerAlt(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object notification) {
        String str = (String) notification;
        this.activity.getClass();
        FeatureRouter.routeFeature(str, this.activity, null);
        Analytics.getInstance().logEvent("OTH_AppOpenTrack", kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair<>("from", "deep_link"), new kotlin.Pair<>("to", str)));
    }
}
