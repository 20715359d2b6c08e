package telsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.telsara.TelsaRaDatabase;

import fancy.lib.telsara.model.JunkNotificationInfo;
import fancy.lib.telsara.service.SyncNCConfigJobIntentService;

import packageinfo.ItemGroup;
import packageinfo.PackageItem;

/**
 * The notification cleaner's store: which apps' notifications are caught, the caught
 * notifications, the summary for its ongoing notification, and switching it on.
 */
@RunWith(RobolectricTestRunner.class)
public class TelsaRaManagerTest {
    private Application context;
    /**
     * Filled by onEvent. EventBus's default thread mode delivers on the posting thread, so events
     * are here as soon as enable returns.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(TelsaRaEnabledEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Fresh singletons, so that each test starts from an empty store.
        TelsaRaManager.instance = null;
        TelsaRaDatabase.instance = null;
        installApp("com.example.chat", false);
        installApp("com.example.shop", false);
        // FLAG_SYSTEM makes this a system app, whose default config does not catch its
        // notifications.
        installApp("com.android.phone.services", true);
    }

    @After
    public void tearDown() {
        // Only the enable test registers this object.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        TelsaRaManager.instance = null;
        TelsaRaDatabase.instance = null;
    }

    private void installApp(String packageName, boolean system) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.name = packageName;
        if (system) {
            packageInfo.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        }
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = packageName;
        resolveInfo.activityInfo.name = packageName + ".Main";
        resolveInfo.activityInfo.applicationInfo = packageInfo.applicationInfo;
        // Registered as a launcher activity, which the config sync uses to add the app.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolveInfo);
    }

    @Test
    public void defaultConfigCatchesOtherAppsButNotSystemAppsOrThisApp() {
        TelsaRaManager manager = TelsaRaManager.getInstance(context);
        assertEquals(1, manager.getConfig("com.example.chat").interceptType);
        assertEquals(0, manager.getConfig("com.android.phone.services").interceptType);
        // This app's own package is not caught, even though it is not a system app.
        assertEquals(0, manager.getConfig(context.getPackageName()).interceptType);
    }

    @Test
    public void caughtNotificationsAreStoredListedSummedUpAndCleared() {
        TelsaRaManager manager = TelsaRaManager.getInstance(context);
        int first = manager.addNotification("com.example.chat", 7, "New message", "Hi there", 1000L);
        // The content may be null.
        int second = manager.addNotification("com.example.shop", 8, "Sale", null, 2000L);
        int third = manager.addNotification("com.example.chat", 9, "Another message", "Hello", 3000L);
        // Each added notification gets a larger id than the one before it.
        assertTrue(first > 0 && second > first && third > second);

        ArrayList<JunkNotificationInfo> listed = manager.databaseManager.queryJunkNotifications();
        assertEquals(3, listed.size());
        // Newest first, with the app's own id for each caught notification.
        assertEquals("Another message", listed.get(0).title);
        // The returned id is read back from the type field, and the content from channelId.
        assertEquals(third, listed.get(0).type);
        assertEquals("Hello", listed.get(0).channelId);
        assertEquals("com.example.shop", listed.get(1).packageName);

        ItemGroup summary = NotificationSummaryLoader.load(context);
        assertEquals(3, summary.itemCount);
        // One icon per app the notifications come from.
        assertEquals(2, summary.sections.size());

        assertTrue(manager.clearNotifications());
        assertEquals(0, manager.databaseManager.queryJunkNotifications().size());
        // A second clear returns false because nothing is left to clear.
        assertFalse(manager.clearNotifications());
    }

    @Test
    public void enablingSwitchesTheCleanerOnAndSyncsTheAppConfigs() throws Exception {
        EventBus.getDefault().register(this);
        TelsaRaManager manager = TelsaRaManager.getInstance(context);
        // The cleaner is off in a fresh app.
        assertFalse(TelsaRaConfig.isTelsaRaEnabled(context));

        manager.enable();

        assertTrue(TelsaRaConfig.isTelsaRaEnabled(context));
        assertTrue(TelsaRaConfig.isEnabled(manager.settings));
        // Exactly one TelsaRaEnabledEvent is posted.
        assertEquals(1, events.size());
        // Enabling also starts the config sync service.
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(SyncNCConfigJobIntentService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void configSyncAddsLauncherAppsAndDropsUninstalledOnes() throws Exception {
        TelsaRaManager manager = TelsaRaManager.getInstance(context);
        // A config for a package that is not installed, which the sync must drop.
        manager.addConfig("com.example.removed");

        SyncNCConfigJobIntentService service = org.robolectric.Robolectric.buildService(SyncNCConfigJobIntentService.class).create().get();
        // The work is run directly instead of being enqueued. The idle then runs anything it
        // posted to the main looper.
        service.onHandleWork(new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        List<String> packages = new ArrayList<>();
        for (PackageItem item : manager.loadConfigs()) {
            packages.add(item.packageName + "=" + item.interceptType);
        }
        assertTrue(packages.toString(), packages.contains("com.example.chat=1"));
        assertTrue(packages.toString(), packages.contains("com.example.shop=1"));
        assertTrue(packages.toString(), packages.contains("com.android.phone.services=0"));
        assertFalse(packages.toString(), packages.contains("com.example.removed=1"));
    }
}
