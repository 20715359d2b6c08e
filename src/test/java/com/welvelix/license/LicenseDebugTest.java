package com.welvelix.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;
import com.welvelix.license.ui.activity.LicenseDebugActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.license.LicenseManager;
import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemView;
import fancy.lib.main.ui.activity.developer.DeveloperActivity;
import fancy.lib.main.ui.activity.developer.LicenseDeveloperActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * The licence screens behind the developer screen: "License" shows the licence state and its
 * actions, "License Debug" keeps its check setting and consumes nothing with billing unpaid; no
 * setting and no hand-written purchase key makes the app Pro.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseDebugTest {

    /**
     * Rows are taken to be either toggle or text operation items; a missing title fails the test.
     */
    private static ThinkItemView row(Activity activity, int listId, String title) {
        TorveTor list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            ThinkItemView item = (ThinkItemView) list.getChildAt(i);
            String itemTitle = item instanceof ThinkToggleListItem ? ((ThinkToggleListItem) item).title
                    : ((TextOperationItemView) item).title;
            if (title.equals(itemTitle)) {
                return item;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Takes the intent the previous screen started, checks its target and builds that screen from
     * it.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        // 500 ms lets the new screen's posted work finish before its rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return screen;
    }

    @Test
    public void licenceScreensShowTheStateKeepTheirSettingAndNothingMakesThePro() {
        Application app = RuntimeEnvironment.getApplication();
        // A purchase key written by hand (not as the app stores it) is no licence.
        app.getSharedPreferences("license_config", 0).edit()
                .putString("purchase_data_default", "{\"is_active\":true,\"type\":\"subs\"}").commit();
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class,
                new Intent(app, DeveloperActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        row(developer, R.id.tlv_common, "License").performClick();
        LicenseDeveloperActivity licence = open(developer, LicenseDeveloperActivity.class);
        // No valid record: only the five actions, no status rows.
        assertEquals(5, ((TorveTor) licence.findViewById(R.id.tl_main)).getChildCount());
        assertFalse(LicenseManager.getInstance().hasActiveLicense());

        row(licence, R.id.tl_main, "License Debug").performClick();
        LicenseDebugActivity debug = open(licence, LicenseDebugActivity.class);
        ThinkToggleListItem check = (ThinkToggleListItem) row(debug, R.id.tlv_data, "Always Check Downgrade When Enter Main UI");
        assertFalse(check.getToggleButtonStatus());
        check.performClick();
        // The key must match the one the debug screen writes, character for character.
        assertTrue(app.getSharedPreferences("license_config", 0)
                .getBoolean("always_check_license_when_enter_main_ui ", false));
        // Billing answers unpaid: there is nothing to consume.
        ShadowToast.reset();
        billing.BillingClientWrapper.instance = null;
        row(debug, R.id.tlv_data, "Consume all in app purchases").performClick();
        // The billing answer may arrive off the main thread, so this polls for up to 10 s of real
        // time, idling the looper in 100 ms steps.
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.yield();
        }
        assertEquals("No inapp purchase", ShadowToast.getTextOfLatestToast());
        assertFalse(LicenseManager.getInstance().hasActiveLicense());
        row(debug, R.id.tlv_data, "Open demo purchase page").performClick();
        assertEquals(DemoLicenseUpgradeActivity.class.getName(),
                shadowOf(debug).getNextStartedActivity().getComponent().getClassName());

        // The screen opened again shows the setting as kept.
        LicenseDebugActivity again = Robolectric.buildActivity(LicenseDebugActivity.class,
                new Intent(app, LicenseDebugActivity.class)).setup().get();
        billing.BillingClientWrapper.instance = null;
        // A new screen reads the stored setting, which shows the click was saved, not just drawn.
        assertTrue(((ThinkToggleListItem) row(again, R.id.tlv_data, "Always Check Downgrade When Enter Main UI")).getToggleButtonStatus());
        // Its title bar shows its title and its back button closes it.
        assertEquals("App License Debug", ((TextView) again.findViewById(R.id.th_tv_title)).getText().toString());
        again.findViewById(R.id.th_btn_title_back).performClick();
        assertTrue(again.isFinishing());
    }
}
