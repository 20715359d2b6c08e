package app.callback;

import android.util.Log;

import analytics.AnalyticsConnector;
import analytics.ListenerHandle;

import crashreport.AnalyticsEventListener;
import crashreport.DeferredAnalytics;

import deferred.Deferred;
import deferred.Provider;

import fancy.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;
import fancy.lib.oblebex.ui.view.BrowserMessageBar;

import app.core2.Logger;

import zenvetec.TaskActionView;

import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.utils.lazy.LazyValue;

import reportevents.EventReceiver;
import reportevents.OriginEventLogger;
import reportevents.SyncEventLogger;
import reportlog.CrashLog;
import reportsource.EventHandler;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Single class serving four callbacks; each method casts target to its own type, so only the
 * method matching the wrapped object may be called.
 */
public final class AnalyticsConnectorHandler implements BrowserMessageBar.ActionListener, Deferred.AvailabilityHandler, LazyValue, ListenerSet.IterationFinishedEvent {
    public final Object target;

    public AnalyticsConnectorHandler(Object target) {

        this.target = target;
    }

    @Override
    public void onAction() {
        WebBrowserDownloadsActivity ac = (WebBrowserDownloadsActivity) target;
        Logger logger = WebBrowserDownloadsActivity.logger;
        TaskActionView view = (TaskActionView) ac.presenter.get();
        view.onTaskStarted();
    }

    @Override
    public void onAvailable(Provider provider) {
        DeferredAnalytics connector = (DeferredAnalytics) target;
        CrashLog log = CrashLog.instance;
        log.debug("AnalyticsConnector now available.");
        // Runs once analytics becomes available, replacing the placeholder source with a real
        // receiver.
        AnalyticsConnector real = (AnalyticsConnector) provider.get();
        OriginEventLogger listener = new OriginEventLogger(real);
        AnalyticsEventListener holder = new AnalyticsEventListener(0);
        // Tries the "clx" origin first; falls back to "crash", logging a hint on the fallback.
        ListenerHandle module = real.registerListener("clx", holder);
        if (module == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            module = real.registerListener("crash", holder);
            if (module != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        // Both registrations failed: nothing is switched over and queued handlers stay pending.
        if (module == null) {
            log.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
            return;
        }
        log.debug("Registered Firebase Analytics listener.");
        EventReceiver analyticsConnector = new EventReceiver();
        TimeUnit milliseconds = TimeUnit.MILLISECONDS;
        SyncEventLogger ackd = new SyncEventLogger(listener);
        // Same lock as registration, so no handler is added to the stub after the queue is copied.
        synchronized (connector) {
            // Move handlers queued before analytics became available onto the real receiver
            ArrayList c = connector.pendingHandlers;
            int length = c.size();

            int i = 0;
            // Preserves queue order; the size is read once, which holds because the lock blocks
            // concurrent adds.
            while (i < length) {
                Object k = c.get(i);
                i += 1;
                analyticsConnector.register((EventHandler) k);
            }
            holder.eventReceiver = analyticsConnector;
            holder.eventLogger = ackd;
            // From here register() sees a real source and stops queueing.
            connector.eventSource = analyticsConnector;
            connector.eventLogger = ackd;
        }
    }

    @Override
    public Object get() {
        InternalGAMAd ad = (InternalGAMAd) target;
        Object ad2 = InternalGAMAd.g(ad);
        return ad2;
    }

    @Override
    public void invoke(Object closure, FlagSet flags) {
        SimpleBasePlayer player = (SimpleBasePlayer) target;
        Player.Listener k = (Player.Listener) closure;
        // Delivers the pending player event to one listener with the given flags.
        SimpleBasePlayer.L(player, k, flags);
    }
}
