package ads3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import adtype.AdType;
import app.license.LicenseManager;
import app.license.LicenseRecord;
import app.purchase.PurchaseDataParser;
import fancy.battery.MainApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A premium licence turns ads off: once the licence the app stores after a purchase is held, the
 * mediation layer answers no to every placement it answered yes to before.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumLicenseAdsOffTest {

    private MainApplication app;

    @Before
    public void setUp() {
        // Fresh ad wiring with the bundled remote config for each test.
        app = AdsTestApp.start();
    }

    @Test
    public void aPremiumLicenceTurnsAdsOff() throws Exception {
        AdMediationManager ads = AdMediationManager.getInstance();
        assertNotNull("the remote config set the ad gate up", ads.platform);
        // Before the licence, the app-open placement is allowed.
        assertTrue(ads.canShowAd(AdType.AppOpen, "O_AppStart"));
        assertTrue(ads.platform.isAdsEnabled());

        // The lifetime licence the app keeps after the server confirms a purchase.
        LicenseRecord record = new PurchaseDataParser(app).parsePurchaseData(
                new JSONObject("{\"type\":1,\"product_id\":\"iap.vip.lifetime.01\"}"));
        LicenseManager.getInstance().savePurchase("default", record);
        // Runs the work the save posted, so the ad gate has heard of the licence before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(LicenseManager.getInstance().hasActiveLicense());
        assertFalse(ads.canShowAd(AdType.AppOpen, "O_AppStart"));
        // An interstitial placement is refused too, not only the app-open one.
        assertFalse(ads.canShowAd(AdType.Interstitial, "I_Test"));
        assertFalse(ads.platform.isAdsEnabled());
    }
}
