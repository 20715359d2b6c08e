package callbacks;

import ads3.AdMediationManager;
import analytics.Analytics;
import app.consent.CompleteCallback;
import fancy.lib.main.ui.activity.LandingActivity;

/**
 * Runs when the consent step of the landing screen is over (given, refused or timed out): the
 * analytics take the consent, the ads start loading with the landing screen held, and the
 * app-open ad is tried before going on.
 */
public final class LandingConsentCallback implements CompleteCallback {
    public final LandingActivity activity;

    public LandingConsentCallback(LandingActivity activity) {
        this.activity = activity;
    }

    /**
     * Consent reaches analytics before any ad loads. The landing screen is held before loading
     * starts. The app-open ad is tried only after loading has begun.
     */
    @Override
    public final void onComplete() {
        LandingActivity.LOG21.debug("==> onUmpComplete");
        Analytics.getInstance().applyConsent();
        AdMediationManager.getInstance().setHeldActivity(activity);
        AdMediationManager.getInstance().startLoading();
        activity.tryShowAppOpenAd();
    }
}
