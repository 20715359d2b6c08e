package app.home;

import fancy.battery.ui.view.FeaturesGridView;

/**
 * Grid listener bound to the home fragment; lastValue starts at 0.
 */
public final class FeatureGridCallback implements FeaturesGridView.Listener {
    public final HomeFragment fragment;
    public long lastValue;

    public FeatureGridCallback(HomeFragment fragment) {
        this.fragment = fragment;
        this.lastValue = 0L;
    }
}
