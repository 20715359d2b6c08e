package ads3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import adtype.AdType;
import app.battery.subscriber.AppSubscriberIndex;
import app.license.LicenseManager;
import app.license.LicenseRecord;
import app.purchase.PurchaseDataParser;
import app.remoteconfig.RemoteConfig;
import appinit.AppInitializer;
import delegate.DelegateConfig;
import fancy.battery.MainApplication;
import fancy.lib.application.ApplicationDelegateManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * A premium licence turns ads off: once the licence the app stores after a purchase is held, the
 * mediation layer answers no to every placement it answered yes to before.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumLicenseAdsOffTest {

    private MainApplication app;

    @Before
    public void setUp() {
        // These singletons outlive a test; start them afresh and join them as the application does.
        AdMediationManager.instance = null;
        RemoteConfig.instance = null;
        ApplicationDelegateManager.instance = null;
        LicenseManager.instance = null;
        app = (MainApplication) RuntimeEnvironment.getApplication();
        ApplicationDelegateManager manager = ApplicationDelegateManager.getInstance(new DelegateConfig(new AppSubscriberIndex()), app);
        app.delegateManager = manager;
        AppInitializer.init(app);
        manager.initializeComponents();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aPremiumLicenceTurnsAdsOff() throws Exception {
        AdMediationManager ads = AdMediationManager.getInstance();
        assertNotNull("the remote config set the ad gate up", ads.platform);
        assertTrue(ads.canShowAd(AdType.AppOpen, "O_AppStart"));
        assertTrue(ads.platform.isAdsEnabled());

        // The lifetime licence the app keeps after the server confirms a purchase.
        LicenseRecord record = new PurchaseDataParser(app).parsePurchaseData(
                new JSONObject("{\"type\":1,\"product_id\":\"iap.vip.lifetime.01\"}"));
        LicenseManager.getInstance().savePurchase("default", record);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(LicenseManager.getInstance().hasActiveLicense());
        assertFalse(ads.canShowAd(AdType.AppOpen, "O_AppStart"));
        assertFalse(ads.canShowAd(AdType.Interstitial, "I_Test"));
        assertFalse(ads.platform.isAdsEnabled());
    }
}
