/*
 * Reports license changes and answers whether a stored time window is active. isInTrialPeriod is
 * true with an active license, or while the current time lies in [rp_start_time, rp_end_time).
 * onLicenseStatusChangedEvent refreshes the push manager's license status and sends that answer,
 * as a purchase parameter, to every tracker.
 */
package app.core3;

import android.content.Context;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.remoteconfig.EventParams;
import analytics.Analytics;
import app.iap.IapTracker;
import app.license.LicenseManager;
import app.core2.Logger;
import mo.LicenseStatusEvent;
import org.greenrobot.eventbus.Subscribe;
import push.PushManager;

public final class LicenseController {
    public static final Logger log = new Logger("AppLicenseController");
    public static volatile LicenseController instance;
    public final Context appContext;

    public LicenseController(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static boolean isInTrialPeriod(Context context) {
        if (!LicenseManager.getInstance().hasActiveLicense()) {
            long currentTimeMillis = System.currentTimeMillis();
            long startTime = AppPrefs.prefs.getLong(context, "rp_start_time", 0L);
            long endTime = AppPrefs.prefs.getLong(context, "rp_end_time", 0L);
            // A stored period that the current time lies outside of is cleared.
            if (endTime != 0 && (currentTimeMillis < startTime || currentTimeMillis > endTime)) {
                AppPrefs.prefs.putLong(context, "rp_start_time", 0L);
                AppPrefs.prefs.putLong(context, "rp_end_time", 0L);
                startTime = 0;
                endTime = 0;
            }
            // The window is half-open: with start 1000 and end 5000, the result is true at 3000
            // and false at 5000, while at 6000 the pair is cleared first. An end of 0 is never
            // cleared and always yields false here.
            if (currentTimeMillis < startTime || currentTimeMillis >= endTime) {
                return false;
            }
        }
        return true;
    }

    /**
     * Delivered only while this instance is registered with an EventBus; ThreadMode.MAIN runs it
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusEvent event) {
        String message = "==> onLicenseStatusChangedEvent, isPro: " + LicenseManager.getInstance().hasActiveLicense();
        log.info(message);
        Context context = this.appContext;
        PushManager.getInstance(context).refreshLicenseStatus(LicenseManager.getInstance().hasActiveLicense());
        Analytics analytics = Analytics.getInstance();
        ArrayList purchases = new ArrayList<>();
        // The list holds one parameter whose value is "YES" under a license or inside the window
        // and empty otherwise. It goes to both handler lists and, when purchaseLogEnabled is set,
        // to Analytics.logPurchases.
        EventParams.addParam("", isInTrialPeriod(context) ? "YES" : "", purchases);
        for (IapTracker iapTracker : analytics.eventHandlers) {
            iapTracker.logPurchases(purchases);
        }
        for (IapTracker iapTracker2 : analytics.propertyHandlers) {
            iapTracker2.logPurchases(purchases);
        }
        if (analytics.purchaseLogEnabled) {
            Analytics.logPurchases(purchases);
        }
    }
}
