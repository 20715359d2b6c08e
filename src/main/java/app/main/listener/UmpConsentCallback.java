package app.main.listener;

import fancy.lib.main.ui.activity.BaseMainActivity;

import app.consent.CompleteCallback;
import app.core2.Logger;
import ads3.AdMediationManager;
import analytics.Analytics;

/**
 * Consent handled on the main screen: ads start loading with the main screen held. (The class
 * also served two SDK-internal callbacks, BidMachine and media3, which stay out of the build.)
 */
public final class UmpConsentCallback implements CompleteCallback {
    public final Object wrapped;

    public UmpConsentCallback(Object obj) {
        this.wrapped = obj;
    }

    @Override
    public void onComplete() {
        BaseMainActivity baseMainActivity = (BaseMainActivity) this.wrapped;
        Logger logger = BaseMainActivity.logger;
        baseMainActivity.getClass();
        BaseMainActivity.logger.debug("After handle ads ump");
        Analytics.getInstance().applyConsent();
        // The activity is handed over before startLoading so loading has a host.
        AdMediationManager.getInstance().setHeldActivity(baseMainActivity);
        AdMediationManager.getInstance().startLoading();
    }
}
