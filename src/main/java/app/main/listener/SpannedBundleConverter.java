package app.main.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fancy.lib.main.ui.activity.PrivacyPolicyActivity;

import app.core2.Logger;

/**
 * Pull-to-refresh listener of the privacy policy screen; it holds no screen, so a pull only
 * touches the screen's logger. (The merged class also converted media3 text cues to bundles and
 * served other media3 callbacks: SDK internals, left out of the build.)
 */
public final class SpannedBundleConverter implements SwipeRefreshLayout.OnRefreshListener {
    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        Logger logger = PrivacyPolicyActivity.LOGGER;
    }
}
