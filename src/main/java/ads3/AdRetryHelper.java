/*
 * Schedules ad-load retries on the main looper with capped exponential backoff. scheduleRetry
 * posts the callback after the delay and increments retryCount, while resetRetries zeroes the
 * count and drops every pending post.
 */
package ads3;

import android.os.Handler;
import android.os.Looper;

import app.core2.Logger;
import app.tasks.SwitchRunnable;

import java.util.Random;

public final class AdRetryHelper {
    public static final Logger logger = new Logger("AdRetryHelper");

    private static final long MAX_RETRY_INTERVAL = 30 * 1000;

    public final Handler handler;
    public int retryCount;
    public long retryDelayMillis;

    public AdRetryHelper() {
        this.retryCount = 0;
        this.retryDelayMillis = 0;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void resetRetries() {
        logger.debug("reset");
        retryCount = 0;
        handler.removeCallbacksAndMessages(null);
    }

    public final void reset() {
        resetRetries();
    }

    public final void scheduleRetry(RetryCallback callback) {
        // adsConfig must already be set on the manager, or reading retryInterval throws
        // NullPointerException.
        AdsConfig adsConfig = AdMediationManager.getInstance().adsConfig;

        // Exponential backoff capped at 30 s, plus up to 500 ms of jitter
        long retryInterval = adsConfig.retryInterval;
        // The product is taken in double so a large retryCount saturates instead of wrapping.
        long baseInterval = (long) (retryInterval * Math.pow(2, retryCount));
        // With retryInterval 1000 and retryCount 3, the base is 8000 and the delay is 8000 to 8499
        // ms; at retryCount 5 the base of 32000 is capped to 30000.
        retryDelayMillis = Math.min(baseInterval, MAX_RETRY_INTERVAL) + new Random().nextInt(500);

        logger.debug("==> Delay " + retryDelayMillis + " ms, raw: " + baseInterval + ", mLoadRetryTimes: " + retryCount);

        handler.postDelayed(new SwitchRunnable(1, this, callback), retryDelayMillis);

        retryCount++;
    }

    public interface RetryCallback {
        void onRetry();
    }


}
