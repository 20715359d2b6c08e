/*
 * Adapts Google Mobile Ads full-screen callbacks to the internal present listener, mapping each
 * event one to one except dismissal, and turning show failures into a BMError.
 */
package io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import io.bidmachine.ads.networks.gam_dynamic.InternalFullscreenAdPresentListener;
import io.bidmachine.utils.BMError;

public class FullScreenPresentCallback extends FullScreenContentCallback {

    private final InternalFullscreenAdPresentListener presentListener;

    public FullScreenPresentCallback(InternalFullscreenAdPresentListener presentListener) {
        this.presentListener = presentListener;
    }

    @Override
    public void onAdClicked() {
        presentListener.onAdClicked();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Dismissal is reported as completion first and then as closing, so the listener always
        // sees onAdComplete before onAdClosed.
        presentListener.onAdComplete();
        presentListener.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The SDK's AdError goes through ErrorConverter, with InternalUnknownError supplied as the
        // base error.
        BMError error = ErrorConverter.toBMError(BMError.InternalUnknownError, adError);
        presentListener.onAdShowFailed(error);
    }

    @Override
    public void onAdImpression() {
        // The shown event is signalled at the impression, not when the content opens.
        presentListener.onAdShown();
    }
}
