package fancy.lib.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.license.LicenseManager;
import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;
import fancy.lib.main.ui.activity.SuggestOneSaleActivity;

/**
 * The two suggestion screens of the base framework, opened by their manifest intent (no screen
 * of this version sends them): the battery-optimization prompt sends the user to the system
 * request and closes on its answer or on its close button; the premium suggestion, with billing
 * answering unpaid, has no offer to buy, so its try button goes to the general upgrade screen
 * and the app stays free.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Moves the main looper's clock on by the given time and runs every task due by then; no real
     * time passes, so work on other threads is not waited for.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void ignoreBatteryPromptOpensTheSystemRequestAndClosesOnItsAnswer() {
        SuggestIgnoreBatteryActivity screen = Robolectric.buildActivity(SuggestIgnoreBatteryActivity.class,
                new Intent(app, SuggestIgnoreBatteryActivity.class)).setup().get();
        // Lets the dialog appear, in case it is shown from posted work, before it is read.
        idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(fancybattery.clean.security.phonemaster.R.id.btn_enable).performClick();
        idle(300);
        // The request is started for a result, so it sits in this queue and not in the plain
        // started one.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", request.intent.getAction());
        assertEquals("package:" + app.getPackageName(), request.intent.getDataString());
        assertEquals(257, request.requestCode);
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());

        // The user comes back from the system request: the screen closes.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // Runs any posted close before the check.
        idle(300);
        assertTrue(screen.isFinishing());

        // Opened again, the close button cancels and closes it without any request.
        SuggestIgnoreBatteryActivity again = Robolectric.buildActivity(SuggestIgnoreBatteryActivity.class,
                new Intent(app, SuggestIgnoreBatteryActivity.class)).setup().get();
        idle(300);
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(io.bidmachine.R.id.iv_close).performClick();
        idle(300);
        assertFalse(second.isShowing());
        assertTrue(again.isFinishing());
        // Null means the close button started nothing for a result.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
    }

    @Test
    public void premiumSuggestionWithNothingToBuyGoesToTheUpgradeScreen() {
        SuggestUpgradePremiumActivity screen = Robolectric.buildActivity(SuggestUpgradePremiumActivity.class,
                new Intent(app, SuggestUpgradePremiumActivity.class)).setup().get();
        // A longer idle, so the startup work has run before the preference and productDetail are
        // read.
        idle(2000);
        // Opening it turns off the remove-ads suggestion.
        assertFalse(app.getSharedPreferences("main", 0).getBoolean("should_show_suggest_remove_ads", true));
        assertNull(screen.productDetail);

        screen.tryButton.performClick();
        idle(300);
        Intent upgrade = null;
        Intent sale = null;
        // Every queued start is drained, since the try button may start more than one screen and
        // their order is not checked.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            String name = next.getComponent().getClassName();
            if (name.equals(AppLicenseUpgradeActivity.class.getName())) {
                upgrade = next;
            } else if (name.equals(SuggestOneSaleActivity.class.getName())) {
                sale = next;
            }
        }
        // If the upgrade screen was never started, upgrade is null and this line throws instead of
        // failing an assertion.
        assertEquals("SuggestUpgradePremium", upgrade.getStringExtra("purchase_scene"));
        assertTrue(screen.isFinishing());
        // Leaving outside a trial offers the one-off sale as well.
        assertNotNull(sale);
        assertFalse(LicenseManager.getInstance().isProductActive("default"));
    }
}
