/*
 * Passes the outcome of an interstitial ad to a Boolean consumer. The consumer gets FALSE at once
 * when no ad is shown. It gets TRUE when the activity next reaches onStart after an ad was shown.
 */
package app.ui.listener;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;

import ads3.AdMediationManager;

import java.util.function.Consumer;

public final class AdShowedCallback implements AdMediationManager.InterstitialCallback {
    public final VideoCompressingActivity activity;
    public final Consumer resultConsumer;

    public AdShowedCallback(final VideoCompressingActivity activity, final Consumer resultConsumer) {
        this.activity = activity;
        this.resultConsumer = resultConsumer;
    }

    @Override
    public void onAdNotShown() {
        this.resultConsumer.accept(Boolean.FALSE);
    }

    @Override
    public void onAdShowed() {
        // addObserver brings a new observer up to the lifecycle's current state, so if the
        // activity is still started, onStart runs at once.
        this.activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(final LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStart(owner);
                // Removing the observer on its first onStart means later restarts of the activity
                // cannot deliver TRUE again for the same ad.
                AdShowedCallback.this.activity.getLifecycle().removeObserver(this);
                AdShowedCallback.this.resultConsumer.accept(Boolean.TRUE);
            }
        });
    }
}
