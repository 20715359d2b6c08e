package ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import fancy.lib.common.taskresult.view.AdsCardView;
import fancy.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;
import fancy.lib.mireria.ui.activity.PrepareScanJunkActivity;
import fancy.lib.mireria.ui.activity.ScanJunkActivity;
import fancy.battery.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/**
 * Ads: the stand-in networks never fill; an interstitial request still answers, and the screens
 * that ask for a banner or a native card go on without one.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsNoFillTest {

    /**
     * The first test runs on the plain app setup; this restart leaves the bundled remote config
     * for the next test.
     */
    @After
    public void backToTheBundledAdConfig() {
        AdsTestApp.start();
    }

    @Test
    public void adsNeverFillAndAnInterstitialRequestStillAnswers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ten seconds of looper time for the ad manager to initialize and its loads to fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AdMediationManager manager = AdMediationManager.getInstance();
        assertFalse(manager.isInterstitialReady());
        assertFalse(manager.isNativeReady());

        // An array so the anonymous callback can set it; either callback counts as an answer.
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
        // The callback must come within one second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the caller hears back without an ad", answered[0]);
        // The failed show leaves the activity open.
        assertFalse(main.isFinishing());
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) {
        // Real time too: the screens wait for work on other threads.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Gives the other threads a chance between looper steps.
            Thread.yield();
        }
    }

    @Test
    public void bannersAndNativeCardsAskOnceReadyAndTheScreensGoOnWithoutThem() {
        // UMP off so loading starts without waiting for consent; unit ids set so banner and native
        // requests are made.
        android.app.Application app = AdsTestApp.start("ads_UmpEnabled", "false", "ads_UnitIds",
                "{\"mediation\":\"max\",\"interstitial\":\"i-1\",\"native\":\"n-1\",\"banner\":\"b-1\",\"app_open\":\"o-1\"}");
        AdMediationManager ads = AdMediationManager.getInstance();
        idleUntil(() -> ads.initialized);
        // Emulated external storage and all-files access for the storage screens that follow.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);

        // The junk scan's prepare screen asks for its banner; none fills and the scan goes on.
        PrepareScanJunkActivity prepare = Robolectric.buildActivity(PrepareScanJunkActivity.class,
                new Intent(app, PrepareScanJunkActivity.class)).setup().get();
        assertNotNull("the banner was requested", prepare.mBannerAd);
        // The prepare screen finishes once it has started the scan.
        idleUntil(prepare::isFinishing);
        // The placeholder stays visible because no banner filled.
        assertEquals(View.VISIBLE, prepare.bannerAdPlaceholder.getVisibility());
        assertEquals(ScanJunkActivity.class.getName(),
                shadowOf(prepare).getNextStartedActivity().getComponent().getClassName());

        // The result page's native card asks for its ad; none fills, the card keeps its placeholder.
        CleanEmptyFolderActivity clean = Robolectric.buildActivity(CleanEmptyFolderActivity.class,
                new Intent(app, CleanEmptyFolderActivity.class).putExtra("no_need_to_clean_empty_folder", true)).setup().get();
        // The fragment, result view and cards may appear only after work off the main thread.
        idleUntil(() -> clean.cleanFragment != null && clean.cleanFragment.resultView != null
                && clean.cleanFragment.resultView.cardViews != null);
        // Three more seconds for the card's native load to fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AdsCardView card = (AdsCardView) clean.cleanFragment.resultView.cardViews.get(0);
        assertNotNull("the native ad was requested", card.adLoader);
        assertEquals(View.VISIBLE, card.placeholderView.getVisibility());
        assertEquals(0, card.adContainer.getChildCount());
        // All five cards are present even though none carries an ad.
        assertEquals(5, clean.cleanFragment.resultView.cardViews.size());
    }
}
