/*
 * Consumer that takes a deep link path string and routes it to the matching feature from the main
 * activity. It then logs an OTH_AppOpenTrack event with from set to deep_link and to set to the
 * path.
 */
package app.main.listener;

import analytics.Analytics;

import app.core3.FeatureRouter;

import fancy.lib.main.ui.activity.BaseMainActivity;

import java.util.function.Consumer;

public final class DeepLinkConsumer implements Consumer {
    public final BaseMainActivity activity;

    public DeepLinkConsumer(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object path) {
        String str = (String) path;
        this.activity.getClass();
        FeatureRouter.routeFeature(str, this.activity, null);
        Analytics.getInstance().logEvent("OTH_AppOpenTrack", kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair<>("from", "deep_link"), new kotlin.Pair<>("to", str)));
    }
}
