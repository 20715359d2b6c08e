package ads3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import fancy.battery.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Ads: the stand-in networks never fill, and an interstitial request still answers so the screen goes on. */
@RunWith(RobolectricTestRunner.class)
public class AdsNoFillTest {

    @Test
    public void adsNeverFillAndAnInterstitialRequestStillAnswers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AdMediationManager manager = AdMediationManager.getInstance();
        assertFalse(manager.isBannerReady());
        assertFalse(manager.isInterstitialReady());

        final boolean[] answered = {false};
        manager.showInterstitialAd(main, "I_Test", new AdMediationManager.InterstitialCallback() {
            @Override
            public void onAdFailed() {
                answered[0] = true;
            }

            @Override
            public void onAdClosed() {
                answered[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the caller hears back without an ad", answered[0]);
        assertFalse(main.isFinishing());
    }
}
