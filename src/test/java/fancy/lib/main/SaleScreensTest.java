package fancy.lib.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.license.LicenseManager;
import app.remoteconfig.RemoteConfig;
import fancy.battery.ui.activity.MainActivity;
import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;
import fancy.lib.main.ui.activity.ChristmasSaleActivity;
import fancy.lib.main.ui.activity.SuggestOneSaleActivity;
import fancy.lib.main.ui.activity.SuggestRemoveAdsActivity;
import fancybattery.clean.security.phonemaster.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The sale screens the main screen's open tips send: the billing stand-in lists no offer, so their
 * buy buttons fall back to the upgrade screen and the licence stays free.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * RemoteConfig is a singleton that outlives a test, so the sale flag is removed to keep the
     * next test on the default value.
     */
    @After
    public void resetConfig() {
        RemoteConfig.getInstance().values.remove("app_IsChristmasSaleEnabled");
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the main screen from the launcher and returns the screen of the given class it sends, or null. */
    private static Intent openMainAndFind(Class<?> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        // Drains the whole queue of started screens and returns the first match. Screens that
        // don't match are dropped.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        return null;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Two seconds of idling lets the delayed work a sale screen posts on open run.
        idle(2000);
        return activity;
    }

    /**
     * Drains started screens until the upgrade screen turns up and returns its purchase scene, or
     * null.
     */
    private static String upgradeSceneStartedBy(Activity activity) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(AppLicenseUpgradeActivity.class.getName())) {
                return next.getStringExtra("purchase_scene");
            }
        }
        return null;
    }

    @Test
    public void christmasSaleTipShowsOncePerDayAndItsButtonFallsBackToTheUpgradeScreen() throws Exception {
        // Set before the main screen opens, since it reads the flag on open.
        RemoteConfig.getInstance().values.put("app_IsChristmasSaleEnabled", "true");
        Intent intent = openMainAndFind(ChristmasSaleActivity.class);
        assertNotNull("the enabled sale is offered on open", intent);
        ChristmasSaleActivity sale = open(ChristmasSaleActivity.class, intent);
        // The sale screen records when it was shown, and this time is what keeps it from showing
        // again the same day.
        assertTrue(context.getSharedPreferences("main", 0).getLong("last_show_christmas_sale_time", 0) > 0);
        assertNull("no offer from the billing stand-in", sale.selectedItem);
        // Billing answers on its own thread: wait for the screen to hear it.
        for (int i = 0; i < 500 && sale.getSupportFragmentManager().findFragmentByTag("GPPriceLaidFailedDialogFragment") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(sale.getSupportFragmentManager().findFragmentByTag("GPPriceLaidFailedDialogFragment"));

        // Back asks before giving up the discount.
        sale.getOnBackPressedDispatcher().onBackPressed();
        idle(300);
        assertNotNull(sale.getSupportFragmentManager().findFragmentByTag("ConfirmExitDiscountDialogFragment"));
        assertFalse(sale.isFinishing());

        // Pressed while the exit dialog is still up.
        sale.tryButton.performClick();
        assertEquals("ChristmasSale", upgradeSceneStartedBy(sale));
        assertTrue(sale.isFinishing());
        assertFalse(LicenseManager.getInstance().isProductActive("default"));

        // Shown today already: the next open offers it no more.
        assertNull(openMainAndFind(ChristmasSaleActivity.class));
    }

    @Test
    public void removeAdsTipOnTheFifthOpenChainsTheOneOffSaleOnce() {
        // A stored count of 4 makes this open the fifth.
        context.getSharedPreferences("main", 0).edit().putInt("open_upgrade_when_app_open_times", 4).apply();
        Intent intent = openMainAndFind(SuggestRemoveAdsActivity.class);
        assertNotNull("the fifth open suggests removing ads", intent);
        SuggestRemoveAdsActivity removeAds = open(SuggestRemoveAdsActivity.class, intent);
        // The flag is cleared when the tip shows, so it is suggested only once.
        assertFalse(context.getSharedPreferences("main", 0).getBoolean("should_show_suggest_remove_ads", true));

        // No offer: trying opens the upgrade screen, and leaving chains the one-off sale.
        removeAds.tryButton.performClick();
        assertTrue(removeAds.isFinishing());
        Intent oneSale = null;
        String scene = null;
        // Drains all started screens, so their order is not relied on.
        for (Intent next; (next = shadowOf(removeAds).getNextStartedActivity()) != null; ) {
            String name = next.getComponent().getClassName();
            if (name.equals(SuggestOneSaleActivity.class.getName())) {
                oneSale = next;
            } else if (name.equals(AppLicenseUpgradeActivity.class.getName())) {
                scene = next.getStringExtra("purchase_scene");
            }
        }
        assertEquals("SuggestRemoveAds", scene);
        assertNotNull(oneSale);

        SuggestOneSaleActivity sale = open(SuggestOneSaleActivity.class, oneSale);
        // The one-off sale clears its own flag when shown, and that is what keeps it from being
        // chained twice.
        assertFalse(context.getSharedPreferences("main", 0).getBoolean("shud_show_suggest_one_off_sale", true));
        sale.findViewById(R.id.iv_close).performClick();
        idle(300);
        assertNotNull("closing asks first", sale.getSupportFragmentManager().findFragmentByTag("ConfirmExitOneTimeOfferDialogFragment"));
        sale.tryButton.performClick();
        assertEquals("SuggestOneSale", upgradeSceneStartedBy(sale));
        assertTrue(sale.isFinishing());

        // The one-off sale is chained only once.
        SuggestRemoveAdsActivity again = open(SuggestRemoveAdsActivity.class, intent);
        again.findViewById(io.bidmachine.R.id.iv_close).performClick();
        // With that flag cleared, closing starts no screen.
        Intent next = shadowOf(again).getNextStartedActivity();
        assertNull(next);
        // No offer was bought on either path, so the licence stays free.
        assertFalse(LicenseManager.getInstance().isProductActive("default"));
    }
}
