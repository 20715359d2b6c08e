package ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ads.mediation.InterstitialAdProvider;
import fancy.lib.main.ui.activity.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The retry rule: a load the stand-in network never fills is retried after the remote
 * retry_interval, doubling each time up to 30 s (plus under 500 ms of jitter), until the app goes
 * to the background.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRetryTest {

    /**
     * Advances the main looper's clock; posted retries run only through this.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the app with a 1 s retry interval and waits until the ad manager is initialized. */
    private static AdMediationManager startedWithOneSecondRetries() {
        AdsTestApp.start("ads_ConfigTiny", "{\"retry_interval\":1000}");
        AdMediationManager ads = AdMediationManager.getInstance();
        Robolectric.buildActivity(LandingActivity.class).setup();
        // Up to 100 steps of 100 ms, 10 s of looper time, before the assert fails.
        for (int i = 0; i < 100 && !ads.initialized; i++) {
            idle(100);
        }
        assertTrue(ads.initialized);
        return ads;
    }

    @Test
    public void failedLoadsBackOffUntilTheAppGoesToTheBackground() {
        AdMediationManager ads = startedWithOneSecondRetries();
        AdRetryHelper retry = ((InterstitialAdProvider) ads.interstitialLoader).retryPolicy;
        // A fresh load, as the manager starts them once the network is ready, begins a new chain.
        ads.loadAds();
        // Runs what is due now, so the first failed load is counted before the loop checks it.
        idle(0);
        // Doubling from the 1 s interval: 1, 2, 4, 8, 16 s, then capped at 30 s.
        long[] steps = {1000, 2000, 4000, 8000, 16000, 30000, 30000};
        for (int i = 0; i < steps.length; i++) {
            assertEquals("failed loads so far", i + 1, retry.retryCount);
            long delay = retry.retryDelayMillis;
            assertTrue("retry " + i + " waits " + delay, delay >= steps[i] && delay < steps[i] + 500);
            // One ms short of the delay the retry must not have fired; the next ms fires it and
            // adds one failure.
            idle(delay - 1);
            assertEquals("not before its time", i + 1, retry.retryCount);
            idle(1);
        }

        // The app goes to the background: the pending retry is dropped and no load follows.
        AdsAppStateController.getInstance().onPause(null);
        // Pausing resets the count at once.
        assertEquals(0, retry.retryCount);
        idle(120000);
        assertEquals(0, retry.retryCount);
        assertEquals(0, ((InterstitialAdProvider) ads.interstitialLoader).loadStartTime);
    }

    @Test
    public void afterAnHourOfFailedLoadsTheNextRetryStillWaitsThirtySeconds() {
        AdMediationManager ads = startedWithOneSecondRetries();
        AdRetryHelper retry = ((InterstitialAdProvider) ads.interstitialLoader).retryPolicy;
        // About as many failed loads in a row as an hour of 30 s retries gives.
        retry.retryCount = 120;
        // Empty action: only the computed delay is checked.
        retry.scheduleRetry(() -> { });
        long delay = retry.retryDelayMillis;
        assertTrue("waits " + delay, delay >= 30000 && delay < 30500);
    }
}
