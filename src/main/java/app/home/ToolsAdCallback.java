/*
 * Reacts to a hide signal by collapsing ToolsFragment's ad container and clearing nativeAd, so a
 * later refreshAd may create a new presenter.
 */
package app.home;

import android.view.View;

import ads3.AdMediationManager;

public final class ToolsAdCallback implements AdMediationManager.AdShowListener {
    public final ToolsFragment fragment;

    public ToolsAdCallback(ToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void hideAd() {
        ToolsFragment f = fragment;
        f.adContainer.setVisibility(View.GONE);
        f.nativeAd = null;
    }
}
