package fancy.lib.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.Arrays;

import app.lock.AppLockManager;
import app.ui.applock.AppLockAdvancedFragment;
import applock.AppLockConfig;
import fancy.lib.applock.business.selsano.AppLockingActivity;
import fancy.lib.applock.service.AppLockMonitorService;
import fancy.lib.applock.ui.activity.AppLockMainActivity;
import fancy.lib.applock.ui.activity.DisguiseLockActivity;
import fancy.lib.applock.ui.activity.DisguiseLockGuideActivity;
import fancybattery.clean.security.phonemaster.R;
import lockmodel.AppLockEntry;

/**
 * Disguise lock: from the advanced page the guide comes first; finishing it opens the disguise
 * screen, which puts the locked apps under the disguise; one is taken out by a tap; the lock
 * screen of a disguised app then opens as the fake "force stop" page.
 */
@RunWith(RobolectricTestRunner.class)
public class DisguiseLockTest {
    private Application context;
    /**
     * Only some tests start the service, so tearDown destroys it only when it was built.
     */
    private ServiceController<AppLockMonitorService> service;

    @Before
    public void setUp() {
        AppLockTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        AppLockTestSupport.installApp(context, "com.example.chat", "Chat");
        AppLockTestSupport.installApp(context, "com.example.bank", "Bank");
        AppLockTestSupport.installApp(context, "com.example.notes", "Notes");
        AppLockTestSupport.setPin(context, "2580");
        // Chat and Bank are locked, while Notes is installed but unlocked. So the disguise list
        // must hold exactly two entries.
        AppLockManager.getInstance(context).insertLockedApps(
                new ArrayList<>(Arrays.asList("com.example.chat", "com.example.bank")));
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        AppLockTestSupport.resetSingletons();
    }

    /**
     * This reads the stored flag, not the adapter's. A package not among the locked apps fails the
     * test instead of returning false.
     */
    private boolean disguised(String packageName) {
        for (Object o : AppLockManager.getInstance(context).getLockedApps()) {
            AppLockEntry entry = (AppLockEntry) o;
            if (entry.packageName.equals(packageName)) {
                return entry.disguiseLock;
            }
        }
        throw new AssertionError(packageName);
    }

    @Test
    public void guideThenDisguiseScreenPutsLockedAppsUnderFakeForceStop() {
        // App lock main screen, "Advanced" page, "Disguise" row: the guide opens first.
        AppLockMainActivity main = Robolectric.buildActivity(AppLockMainActivity.class,
                new Intent(context, AppLockMainActivity.class)).setup().get();
        // The advanced page is found by type. If it is missing, advanced stays null and the click
        // below throws.
        AppLockAdvancedFragment advanced = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppLockAdvancedFragment) {
                advanced = (AppLockAdvancedFragment) f;
            }
        }
        advanced.getView().findViewById(2).performClick();
        Intent guideIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(DisguiseLockGuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        // Long press on the sample dialog's OK ends the guide and opens the disguise screen.
        DisguiseLockGuideActivity guide = Robolectric.buildActivity(DisguiseLockGuideActivity.class, guideIntent).setup().get();
        // The guide ends on a long press of OK, not on a tap.
        guide.findViewById(R.id.btn_ok).performLongClick();
        assertTrue(guide.isFinishing());
        SharedPreferences prefs = context.getSharedPreferences("app_lock", 0);
        // The guide's shown flag is kept in the "app_lock" preferences, the same file the disguise
        // switch writes to.
        assertTrue(prefs.getBoolean("shown_disguise_lock_guide", false));
        Intent screenIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(DisguiseLockActivity.class.getName(), screenIntent.getComponent().getClassName());

        // First start: both locked apps listed and disguised, the disguise switched on.
        DisguiseLockActivity screen = Robolectric.buildActivity(DisguiseLockActivity.class, screenIntent).setup().get();
        // Items load in the background. Waiting for both the list and the checked toggle covers
        // the switch turning on by itself at first start.
        AppLockTestSupport.waitFor(() -> screen.adapter.items != null && screen.enableToggle.isChecked());
        assertEquals(2, screen.adapter.getItemCount());
        assertTrue(prefs.getBoolean("disguise_enabled", false));
        // While the disguise is on, the mask over the list is hidden; switching off later brings
        // it back.
        assertEquals(View.GONE, screen.findViewById(R.id.v_mask).getVisibility());
        assertTrue(disguised("com.example.chat"));
        assertTrue(disguised("com.example.bank"));

        // Tap Chat: taken out of the disguise.
        RecyclerView rows = screen.findViewById(R.id.trv_disguise_lock);
        // As elsewhere, the list is laid out by hand so its view holders exist.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // The test does not fix the list order, so Chat's position is taken from the first item.
        int chat = screen.adapter.items.get(0).packageName.equals("com.example.chat") ? 0 : 1;
        rows.findViewHolderForAdapterPosition(chat).itemView.performClick();
        // The tap's change is written in the background. The adapter item is polled first, then
        // the stored flags are checked.
        AppLockTestSupport.waitFor(() -> !screen.adapter.items.get(chat).disguiseLock);
        assertFalse(disguised("com.example.chat"));
        assertTrue(disguised("com.example.bank"));

        // The lock service shows Bank's lock screen as the disguise page; Chat stays out of it.
        service = Robolectric.buildService(AppLockMonitorService.class,
                new Intent(context, AppLockMonitorService.class).setAction("start_monitor")).create().startCommand(0, 1);
        // The monitor loads its state in the background. Bank appearing in temporarilyUnlocked
        // shows the load is done before any app comes to the front.
        AppLockTestSupport.waitFor(() -> AppLockConfig.getInstance().temporarilyUnlocked.contains("com.example.bank"));
        resume("com.example.bank");
        Intent bankLock = shadowOf(context).getNextStartedActivity();
        assertEquals("com.example.bank", bankLock.getStringExtra(AppLockingActivity.EXTRA_PACKAGE_NAME));
        // The lock screen gets disguise mode as an intent extra and shows the disguise container
        // for it.
        assertTrue(bankLock.getBooleanExtra(AppLockingActivity.EXTRA_DISGUISE_LOCK_MODE, false));
        AppLockingActivity locking = Robolectric.buildActivity(AppLockingActivity.class, bankLock).setup().get();
        assertEquals(View.VISIBLE, locking.lockingView.disguiseLockContainer.getVisibility());
        // Chat, taken out of the disguise, never enters this set.
        assertFalse(AppLockConfig.getInstance().temporarilyUnlocked.contains("com.example.chat"));

        // Switching the disguise off is stored and brings the mask back over the list.
        screen.enableToggle.performClick();
        assertFalse(prefs.getBoolean("disguise_enabled", false));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.v_mask).getVisibility());
    }

    private void resume(String packageName) {
        // The event is stamped 300 ms ahead so that a later poll of the monitor still reads it as
        // current.
        long time = System.currentTimeMillis() + 300;
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(packageName).setClass(packageName + ".Main")
                .setTimeStamp(time).setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
        // This waits until the lock screen is started, so the caller can read the intent straight
        // away.
        AppLockTestSupport.waitFor(() -> shadowOf(context).peekNextStartedActivity() != null, 50);
    }
}
