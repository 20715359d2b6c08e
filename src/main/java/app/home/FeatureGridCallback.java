/*
 * Forwards a tile click from the home features grid to FeatureRouter, passing the feature id and
 * the fragment's current activity.
 */
package app.home;

import app.core3.FeatureRouter;
import fancy.battery.ui.view.FeaturesGridView;

public final class FeatureGridCallback implements FeaturesGridView.Listener {
    public final HomeFragment fragment;
    public long lastValue;

    public FeatureGridCallback(HomeFragment fragment) {
        this.fragment = fragment;
        this.lastValue = 0L;
    }

    /**
     * Opens the clicked feature's screen.
     */
    @Override
    public final void onFeatureClicked(String featureId) {
        // Skipped while the fragment has no activity, such as after it is detached.
        if (fragment.getActivity() != null) {
            FeatureRouter.routeFeature(featureId, fragment.getActivity(), null);
        }
    }
}
