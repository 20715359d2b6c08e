package ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import ads2.AdConfigLoader;
import adtype.AdType;
import app.consent.ConsentHelper;
import fancy.battery.MainApplication;
import fancy.lib.application.ApplicationDelegateManager;
import fancy.lib.main.ui.activity.LandingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

/** Remote ad config: AdConfigLoader's settings, set as remote values, steer consent and the ad gate. */
@RunWith(RobolectricTestRunner.class)
public class RemoteAdConfigTest {

    @After
    public void backToTheBundledAdConfig() {
        AdsTestApp.start();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void umpSwitchDecidesWhetherTheLaunchAsksForConsent() {
        // UMP off: the ads start loading at once and the landing screen asks for no consent.
        MainApplication app = AdsTestApp.start("ads_UmpEnabled", "false");
        assertTrue(AdMediationManager.getInstance().startedLoading);
        Robolectric.buildActivity(LandingActivity.class).setup();
        idle(500);
        SharedPreferences ump = app.getSharedPreferences("th_ump_config", 0);
        assertNull(ump.getString("last_consent_status", null));

        // UMP on, this device listed for test UMP: loading waits for the consent answer.
        Settings.Secure.putString(app.getContentResolver(), "android_id", "dev-1");
        AdsTestApp.start("ads_UmpEnabled", "true", "ads_UmpTest", "[\"dev-1\"]", "ads_UseLastConsentStatus", "false");
        assertFalse(AdMediationManager.getInstance().startedLoading);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        idle(500);
        assertEquals("NotRequired", ump.getString("last_consent_status", null));
        assertFalse(ump.getBoolean("use_last_consent_status_enabled", true));
        assertTrue("test UMP forces the debug geography", ConsentHelper.debugEnabled);
        assertTrue(AdMediationManager.getInstance().startedLoading);
        // The consent callback goes on with the launch: no app-open ad fills, the next screen opens.
        for (int i = 0; i < 150 && shadowOf(landing).peekNextStartedActivity() == null; i++) {
            idle(100);
        }
        assertNotNull(shadowOf(landing).peekNextStartedActivity());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void rangedUmpSwitchThatLeavesOutThisUserKeepsTheDefault() {
        // Ranged choices, none covering this user's number: the switch keeps its default, off
        // outside Europe, and the ads start loading at once.
        AdsTestApp.start("ads_UmpEnabled", "true[1,50]|false[51,100]");
        assertTrue(AdMediationManager.getInstance().startedLoading);
    }

    @Test
    public void weightedChoicesWithNoWeightKeepTheDefaults() {
        // Weighted choices that all weigh 0: nothing is chosen, the switch and the disabled
        // scenes keep their defaults.
        AdsTestApp.start("ads_UmpEnabled", "true{0}|false{0}", "ads_DisabledScenes", "[\"I_A{0}\",\"I_B{0}\"]");
        assertTrue(AdMediationManager.getInstance().startedLoading);
        app.ads.AdManager adManager = (app.ads.AdManager) ApplicationDelegateManager.instance.configListeners.get(2);
        assertEquals(new HashSet<>(Arrays.asList(AdConfigLoader.initModules)), adManager.disabledScenes);
    }

    @Test
    public void interstitialWaitsOutTheRemoteIntervals() {
        AdsTestApp.start("ads_ConfigTiny", "{\"InterstitialInterval\":10000,\"InterstitialIntervalEachScene\":30000}");
        AdMediationManager ads = AdMediationManager.getInstance();
        // The clock starts near 0 here: past 10 s (not the 60 s default) the first one may show.
        idle(10000);
        assertTrue(ads.canShowAd(AdType.Interstitial, "I_A"));
        // An interstitial of scene A closes, as its provider reports it.
        for (AdEventListener listener : AdEventListenerRegistry.instance.listeners) {
            listener.onAdClosed(AdType.Interstitial, "I_A", "imp-1");
        }
        idle(5000);
        assertFalse("within the global interval", ads.canShowAd(AdType.Interstitial, "I_B"));
        idle(10000);
        assertTrue(ads.canShowAd(AdType.Interstitial, "I_B"));
        assertFalse("within the scene's own interval", ads.canShowAd(AdType.Interstitial, "I_A"));
        idle(20000);
        assertTrue(ads.canShowAd(AdType.Interstitial, "I_A"));
    }
}
