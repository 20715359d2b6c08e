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

import java.time.Duration;

/**
 * The licence upgrade screen, opened from the main screen's drawer: the billing stand-in offers
 * nothing to buy, a restore finds no purchase, and the licence stays free.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseUpgradeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void upgradeFromDrawerFindsNothingPaidAndTheLicenceStaysFree() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.tv_nav_upgrade).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        AppLicenseUpgradeActivity upgrade = Robolectric.buildActivity(AppLicenseUpgradeActivity.class, intent).setup().get();
        idle(3);

        // The stand-in has no product details: no offer is listed, nothing to buy, and the
        // screen leaves its price-loading view for the price-load failure dialog.
        assertEquals(0, upgrade.adapter.getItemCount());
        assertEquals(View.GONE, upgrade.upgradedView.getVisibility());
        assertEquals(View.GONE, upgrade.loadingPriceView.getVisibility());
        DialogFragment failure = (DialogFragment) upgrade.getSupportFragmentManager()
                .findFragmentByTag("GPPriceLaidFailedDialogFragment");
        assertNotNull("the price-load failure dialog is shown", failure);
        assertNull(upgrade.getSupportFragmentManager().findFragmentByTag("GPBillingUnavailableDialogFragment"));

        // Restoring purchases finds none.
        View restore = findText(upgrade.titleBar, upgrade.getString(R.string.btn_restore_purchased));
        assertNotNull(restore);
        restore.performClick();
        idle(3);
        assertEquals(upgrade.getString(R.string.toast_no_pro_purchased), ShadowToast.getTextOfLatestToast());

        assertFalse(LicenseManager.getInstance().hasActiveLicense());
        assertFalse(LicenseManager.getInstance().isProductActive("default"));
        assertFalse(LicenseController.isInTrialPeriod(context));
        assertEquals(View.GONE, upgrade.upgradedView.getVisibility());

        // Closing the failure dialog closes the screen, since no price could be loaded.
        failure.dismiss();
        idle(1);
        assertTrue(upgrade.isFinishing());
    }
}
