package app.main.listener;

import fancy.lib.main.ui.activity.BaseMainActivity;

import app.consent.CompleteCallback;
import app.core2.Logger;
import ads3.AdMediationManager;
import analytics.Analytics;

import io.bidmachine.NetworkRegistry;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.util.ListenerSet;

import java.util.concurrent.CountDownLatch;

/**
 * One adapter for three interfaces; the wrapped object must match the interface being called, or
 * the cast throws.
 */
public final class UmpConsentCallback
        implements CompleteCallback, NetworkRegistry.c_2, ListenerSet.Event {
    public final Object wrapped;

    public UmpConsentCallback(Object obj) {
        this.wrapped = obj;
    }

    @Override
    public void invoke(Object obj) {
        SimpleBasePlayer.Y(
                (SimpleBasePlayer.State) this.wrapped, (Player.Listener) obj);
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

    @Override
    public void onExecuted() {
        ((CountDownLatch) this.wrapped).countDown();
    }
}
