package fancy.lib.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import ads3.AdMediationManager;
import adtype.AdType;
import app.core3.AppPrefs;
import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemView;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.torvetor.TorveTor;
import fancy.battery.MainApplication;
import fancy.lib.ads.AdsDebugActivity;
import fancy.lib.main.ui.activity.developer.DeveloperActivity;
import fancy.lib.main.ui.activity.developer.DynamicHomeFeaturesDeveloperActivity;
import fancy.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import fancy.lib.main.ui.activity.developer.NotificationReminderDeveloperActivity;
import fancy.lib.main.ui.activity.developer.PermissionsDeveloperActivity;
import fancy.lib.mireria.ui.activity.CleanJunkActivity;
import fancy.lib.mireria.ui.activity.PrepareScanJunkActivity;
import fancybattery.clean.security.phonemaster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The developer screens: their switches change values the app reads, and Ads Debug shows the ad setup. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperScreensTest {

    private MainApplication app;

    @Before
    public void setUp() {
        app = MainAppTestSupport.restart();
    }

    /**
     * Searches only the list's direct children and matches the title exactly. A child that is
     * neither a toggle row nor a text row fails the cast. No match fails the test and names the
     * missing title.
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

    @Test
    public void debugSwitchIsKeptAndAdsDebugShowsTheSetupAndItsSwitchTurnsAdsOff() {
        // As the about screen's hidden entry sends it.
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class,
                new Intent(app, DeveloperActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The starting value is read, not assumed, so the test holds whichever default is stored.
        boolean debug = AppPrefs.isDebugEnabled(app);
        ThinkToggleListItem debugRow = (ThinkToggleListItem) row(developer, R.id.tlv_common, "Debug Mode");
        assertEquals(debug, debugRow.getToggleButtonStatus());
        debugRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!debug, AppPrefs.isDebugEnabled(app));
        // The switch must reach the mediation manager's flag as well as the stored preference.
        assertEquals(!debug, AdMediationManager.getInstance().debug);

        // The "Ads" row opens Ads Debug.
        shadowOf(developer).clearNextStartedActivities();
        row(developer, R.id.tlv_common, "Ads").performClick();
        Intent next = shadowOf(developer).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AdsDebugActivity.class.getName(), next.getComponent().getClassName());
        AdsDebugActivity adsDebug = Robolectric.buildActivity(AdsDebugActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AdMediationManager ads = AdMediationManager.getInstance();
        assertEquals(ads.adsProvider.getName(),
                ((TextOperationItemView) row(adsDebug, R.id.tlv_ads, "Mediation")).valueView.getText().toString());
        assertEquals(ads.adsConfig.interstitialAdUnitId,
                row(adsDebug, R.id.tlv_units, "Interstitial").commentView.getText().toString());
        assertEquals(ads.adsConfig.appOpenAdUnitId,
                row(adsDebug, R.id.tlv_units, "AppOpen").commentView.getText().toString());
        assertEquals("Null", ((TextOperationItemView) row(adsDebug, R.id.tlv_segment, "Current Segment")).valueView.getText().toString());

        // "Disable Ads" is stored and the ad gate obeys it.
        assertTrue(ads.canShowAd(AdType.AppOpen, "O_AppStart"));
        ThinkToggleListItem disable = (ThinkToggleListItem) row(adsDebug, R.id.tlv_ads, "Disable Ads");
        assertFalse(disable.getToggleButtonStatus());
        disable.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getSharedPreferences("ad_config", 0).getBoolean("is_ads_disabled", false));
        assertFalse(ads.canShowAd(AdType.AppOpen, "O_AppStart"));
        assertFalse(ads.platform.isAdsEnabled());
    }

    @Test
    public void alwaysOptimizeMakesTheJunkEntryScanRightAfterACleanAndTheRowsOpenTheirScreens() {
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class,
                new Intent(app, DeveloperActivity.class)).setup().get();
        long now = System.currentTimeMillis();
        // Both times lie one second in the past, which counts as just cleaned.
        app.getSharedPreferences("junk_clean", 0).edit().putLong("last_clean_junk_time", now - 1000)
                .putLong("last_clean_cache_time", now - 1000).apply();
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        Intent junk = new Intent(app, PrepareScanJunkActivity.class);
        // Cleaned a second ago: the entry goes straight to the result, without a new scan.
        assertEquals(CleanJunkActivity.class.getName(), shadowOf(Robolectric.buildActivity(
                PrepareScanJunkActivity.class, junk).setup().get()).getNextStartedActivity().getComponent().getClassName());

        row(developer, R.id.tlv_app, "Always Do Optimize").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getSharedPreferences("main", 0).getBoolean("always_optimize_enabled", false));
        Intent next = shadowOf(Robolectric.buildActivity(PrepareScanJunkActivity.class, junk).setup().get()).getNextStartedActivity();
        // Either no start or a start of any other screen passes; only going to the result screen
        // fails.
        assertTrue("the switch makes it scan again", next == null
                || !CleanJunkActivity.class.getName().equals(next.getComponent().getClassName()));

        // Each row id is paired with the screen its row must open; the ids are passed to
        // SettingsTest.findRow as they stand.
        Object[][] rows = {{209, DynamicHomeFeaturesDeveloperActivity.class},
                {313, NotificationReminderDeveloperActivity.class},
                {110, PermissionsDeveloperActivity.class}, {6, MiscInfoDebugActivity.class}};
        for (Object[] r : rows) {
            ThinkItemView item = SettingsTest.findRow(developer.getWindow().getDecorView(), (Integer) r[0]);
            // Cleared each round so the previous row's start is not read.
            shadowOf(developer).clearNextStartedActivities();
            item.performClick();
            next = shadowOf(developer).getNextStartedActivity();
            assertEquals(((Class<?>) r[1]).getName(), next.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(((Class<?>) r[1]).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // A screen that finishes itself during setup fails here.
            assertFalse(screen.isFinishing());
        }
    }
}
