package app.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.core3.LicenseController;
import fancy.battery.ui.activity.MainActivity;
import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;
import fancybattery.clean.security.phonemaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;

import ads3.AdMediationManager;
import billing.BillingClientWrapper;
import billing.BillingPeriod;
import billing.OfferInfo;
import billing.PlanSelection;
import billing.PriceInfo;
import com.android.billingclient.api.ProductDetails;
import mo.ProductInfo;
import mo.SkuDetailInfo;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The licence upgrade screen, opened from the main screen's drawer: the billing stand-in offers
 * nothing to buy, a restore finds no purchase, and the licence stays free.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseUpgradeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle(int seconds) {
        // Ten 100 ms steps per second, each moving the clock, so timed posts run in order between
        // steps.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Billing answers on its own threads: idle (without moving the clock) until the screen has heard it. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms sleep. On timeout it returns quietly and the following
        // assertion reports the failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static View findText(View root, String text) {
        // contentEquals compares a String with the CharSequence, which may be spanned.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth-first in child order; the first match wins.
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void upgradeFromDrawerFindsNothingPaidAndTheLicenceStaysFree() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        // Cleared so the next started activity is the one opened by the drawer click.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.tv_nav_upgrade).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        AppLicenseUpgradeActivity upgrade = Robolectric.buildActivity(AppLicenseUpgradeActivity.class, intent).setup().get();
        idle(3);
        // Price loading finishes on billing threads, so wait until the loading view is gone.
        waitFor(() -> upgrade.loadingPriceView.getVisibility() == View.GONE);

        // The stand-in has no product details: no offer is listed, nothing to buy, and the
        // screen leaves its price-loading view for the price-load failure dialog.
        assertEquals(0, upgrade.adapter.getItemCount());
        assertEquals(View.GONE, upgrade.upgradedView.getVisibility());
        assertEquals(View.GONE, upgrade.loadingPriceView.getVisibility());
        DialogFragment failure = (DialogFragment) upgrade.getSupportFragmentManager()
                .findFragmentByTag("GPPriceLaidFailedDialogFragment");
        assertNotNull("the price-load failure dialog is shown", failure);
        // Billing itself connected; only the prices failed to load.
        assertNull(upgrade.getSupportFragmentManager().findFragmentByTag("GPBillingUnavailableDialogFragment"));

        // Restoring purchases finds none.
        View restore = findText(upgrade.titleBar, upgrade.getString(R.string.btn_restore_purchased));
        assertNotNull(restore);
        restore.performClick();
        idle(3);
        // The toast comes from a billing callback, so wait for its text before asserting.
        waitFor(() -> upgrade.getString(R.string.toast_no_pro_purchased).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(upgrade.getString(R.string.toast_no_pro_purchased), ShadowToast.getTextOfLatestToast());

        assertFalse(LicenseManager.getInstance().hasActiveLicense());
        assertFalse(LicenseManager.getInstance().isProductActive("default"));
        assertFalse(LicenseController.isInTrialPeriod(context));
        assertEquals(View.GONE, upgrade.upgradedView.getVisibility());

        // Closing the failure dialog closes the screen, since no price could be loaded.
        failure.dismiss();
        // Dismissal reaches the screen through posted callbacks.
        idle(1);
        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void aPurchaseOfTheRecommendedOfferAnswersUnpaidAndTheLicenceStaysFree() throws Exception {
        // Opened directly with a purchase scene extra, without the main screen.
        Intent intent = new Intent(context, AppLicenseUpgradeActivity.class).putExtra("purchase_scene", "drawer");
        AppLicenseUpgradeActivity upgrade = Robolectric.buildActivity(AppLicenseUpgradeActivity.class, intent).setup().get();
        idle(3);

        // The recommended offer of the screen's product list, through the app's own item parser,
        // with Play details as the price query would give them (the stand-in serves none).
        JSONObject list = new JSONObject(upgrade.getSkuListConfigJson());
        JSONArray items = list.getJSONArray("iab_product_items");
        ProductInfo product = null;
        for (int i = 0; i < items.length(); i++) {
            ProductInfo p = BillingClientWrapper.parseSkuInfo(items.getJSONObject(i));
            // If no item matches the recommended id, product stays null and the details JSON below
            // throws.
            if (p.itemId.equals(list.getString("recommended_iab_item_id"))) {
                product = p;
            }
        }
        // ProductDetails has no public constructor, so one is built by reflection from minimal
        // JSON: the product id and type subs.
        Constructor<ProductDetails> details = ProductDetails.class.getDeclaredConstructor(String.class);
        details.setAccessible(true);
        // 29.99 USD, ISO 8601 period of one year, with an offer token; the button text below shows
        // a 3-day trial.
        SkuDetailInfo sku = new SkuDetailInfo(new PriceInfo("USD", 29.99), BillingPeriod.parse("P1Y"),
                details.newInstance("{\"productId\":\"" + product.itemId + "\",\"type\":\"subs\"}"),
                new OfferInfo.OfferTokenInfo("token-1y", "trial-3d"));
        ArrayList<OfferInfo> offers = new ArrayList<>();
        offers.add(new OfferInfo(product.getType(), product.itemId, product.productConfig, sku));
        ArrayList<ProductInfo> products = new ArrayList<>();
        products.add(product);
        // Feeds the offers in as the price query would, so the button reflects this offer.
        upgrade.updateAppList(offers, new PlanSelection(products, 0, false, BillingPeriod.PeriodUnit.WEEK));
        assertEquals(upgrade.getString(R.string.days_trial, 3), upgrade.purchaseButton.getText().toString());

        // The purchase button: Play refuses the flow, the screen says the payment failed.
        ShadowToast.reset();
        upgrade.purchaseButton.performClick();
        String failed = upgrade.getString(R.string.pay_failed);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // Billing connected, so the refusal came from the purchase flow, and no flow is left waiting.
        assertEquals(BillingClientWrapper.ConnectionState.SETUP_SUCCEEDED, BillingClientWrapper.getInstance().connectionState);
        // The listener for this product is removed once the flow is refused.
        assertFalse(BillingClientWrapper.getInstance().purchaseListeners.containsKey(product.itemId));
        assertFalse(LicenseManager.getInstance().hasActiveLicense());
        assertFalse(LicenseManager.getInstance().isProductActive("default"));
        assertEquals(View.GONE, upgrade.upgradedView.getVisibility());
        // Without a licence, ads stay enabled.
        assertTrue(AdMediationManager.getInstance().platform.isAdsEnabled());
    }
}
