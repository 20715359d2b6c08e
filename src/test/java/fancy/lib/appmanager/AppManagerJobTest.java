/*
 * Robolectric tests of the app manager screen. Each test registers fake packages with the shadow
 * package manager, setting the install time, system flag and optional APK path. Some tests also
 * grant app-ops and supply storage stats before launching AppManagerActivity. The tests then poll
 * the main looper until the tab fragments hold the loaded list. The first test checks that the
 * system app is excluded, that the name tab is sorted and that uninstall ends in an ACTION_DELETE
 * intent. The second covers the install-date and size tabs and the order flipping when a tab is
 * reselected. The third backs up an APK from the info sheet, opens the backup manager and checks
 * that sharing hands out a content uri.
 */
package fancy.lib.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.os.Process;
import android.os.storage.StorageManager;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import app.appmanager.ui.AppListFragment;
import app.cleanup.BackupManager;
import app.cleanup.InstalledAppScanner;
import app.cleanup.PackageSizeCache;
import app.cleanup.PackageSizeStore;
import fancy.lib.appmanager.ui.activity.AppBackupManagerActivity;
import fancy.lib.appmanager.ui.activity.AppManagerActivity;
import fancybattery.clean.security.phonemaster.R;

/** App manager: installed user apps are listed per sort tab, and the chosen ones are uninstalled. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerJobTest {
    /**
     * Milliseconds in a day; for example, now - 5 * DAY is 432,000,000 ms before now.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /** The scanner, size caches and backup helper keep the first context they are given. */
    @Before
    @After
    public void resetSingletons() {
        // Because the method runs both before and after each test, no test inherits an instance
        // built with another test's application.
        InstalledAppScanner.instance = null;
        PackageSizeCache.instance = null;
        PackageSizeStore.instance = null;
        BackupManager.instance = null;
    }

    /**
     * Overload for apps without an APK file; sourceDir stays null.
     */
    private static void install(Application app, String pkg, String label, long installTime, boolean system) {
        install(app, pkg, label, installTime, system, null);
    }

    /**
     * The label is set as nonLocalizedLabel so no string resource is needed. FLAG_SYSTEM is added
     * only when system is true, and the first test expects such apps to be left out of the list.
     */
    private static void install(Application app, String pkg, String label, long installTime, boolean system, String apk) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk;
        if (system) {
            info.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        }
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Polls for up to 10 seconds. Each pass runs the posted main-looper work and then sleeps 10 ms
     * so background loaders can progress. The assertion fails with "timed out" once the deadline
     * has passed.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void allow(Application app, String op) {
        // Sets the op to allowed for this process's uid and this app's package, the pair an
        // AppOpsManager check for this app would use.
        shadowOf((AppOpsManager) app.getSystemService(AppOpsManager.class)).setMode(op,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Reads the adapter's backing list rather than the views, so apps whose rows are not laid out
     * are still included.
     */
    private static List<String> titles(AppListFragment fragment) {
        List<String> names = new ArrayList<>();
        for (Object app : fragment.adapter.displayedApps) {
            names.add(((app.identity.PackageIdentity) app).title);
        }
        return names;
    }

    /**
     * Reads only the rows currently laid out; a child without tv_app_name is skipped.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_app_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void userAppsAreSortedPerTabAndTheChosenOneIsUninstalled() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Install ages are Zebra 5 days, Alpha 10, Mango 20 and the system app 40.
        long now = System.currentTimeMillis();
        install(app, "com.example.zebra", "Zebra", now - 5 * DAY, false);
        install(app, "com.example.alpha", "Alpha", now - 10 * DAY, false);
        install(app, "com.example.mango", "Mango", now - 20 * DAY, false);
        install(app, "com.example.system", "Settings Core", now - 40 * DAY, true);

        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class,
                new Intent(app, AppManagerActivity.class)).setup().get();

        long deadline = System.currentTimeMillis() + 10000;
        // The fragment or its adapter may not exist yet, so the fragment is fetched again on every
        // pass until it holds at least 3 items.
        AppListFragment byName = activity.tabAdapter.findFragmentByPosition(0);
        while (byName == null || byName.adapter == null || byName.adapter.getItemCount() < 3) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            byName = activity.tabAdapter.findFragmentByPosition(0);
        }
        // One more idle lets the RecyclerView lay out rows for the loaded data before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView nameList = byName.getView().findViewById(R.id.rv_apps_list);
        // The system app is left out; the name tab sorts A to Z and shows the rows from the top.
        assertEquals(List.of("Alpha", "Mango", "Zebra"), titles(byName));
        // The visible rows must be the first N sorted titles, where N is the number of rows laid
        // out.
        assertEquals(titles(byName).subList(0, nameList.getChildCount()), names(nameList));

        // Nothing chosen: uninstall stays off.
        assertFalse(activity.findViewById(R.id.btn_uninstall).isEnabled());
        // Searches the visible rows for Mango; if no row matches, it stays null and the assertion
        // below fails.
        View mangoRow = null;
        for (int i = 0; i < nameList.getChildCount(); i++) {
            View row = nameList.getChildAt(i);
            if ("Mango".contentEquals(((TextView) row.findViewById(R.id.tv_app_name)).getText())) {
                mangoRow = row;
            }
        }
        assertNotNull(mangoRow);
        // The checkbox click selects Mango, and idling lets the uninstall button's enabled state
        // update.
        mangoRow.findViewById(R.id.cb_app_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.btn_uninstall).isEnabled());

        activity.findViewById(R.id.btn_uninstall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation dialog must exist before its positive button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Uninstall is started for a result, so it is read from the for-result queue; its data is
        // "package:" followed by the package name.
        ShadowActivity.IntentForResult uninstall = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(uninstall);
        assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
        assertEquals("package:com.example.mango", uninstall.intent.getDataString());
    }

    @Test
    public void theInstallAndSizeTabsSortNewestAndLargestFirstAndReselectFlips() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity starts, alongside the storage stats registered below.
        allow(app, AppOpsManager.OPSTR_GET_USAGE_STATS);
        long now = System.currentTimeMillis();
        String[] pkgs = {"com.example.zebra", "com.example.alpha", "com.example.mango"};
        long[] ages = {5, 10, 20};
        // Sizes in bytes: 10L << 20 is 10 MiB, so Zebra is 10, Alpha 30 and Mango 90 MiB, and
        // largest first gives Mango, Alpha, Zebra.
        long[] sizes = {10L << 20, 30L << 20, 90L << 20};
        StorageStatsManager storage = app.getSystemService(StorageStatsManager.class);
        for (int i = 0; i < 3; i++) {
            // "com.example." is 12 characters, so substring(12, 13) is the first letter of the
            // last part. It is upper-cased and joined to the rest, so "com.example.zebra" becomes
            // "Zebra".
            install(app, pkgs[i], pkgs[i].substring(12, 13).toUpperCase() + pkgs[i].substring(13), now - ages[i] * DAY, false);
            StorageStats stats = new StorageStats();
            // Each total is split evenly into code and data bytes; for example, Zebra gets 5 MiB
            // of each.
            stats.codeBytes = sizes[i] / 2;
            stats.dataBytes = sizes[i] / 2;
            // The stats are keyed by the default volume, the package and the current user.
            shadowOf(storage).addStorageStats(StorageManager.UUID_DEFAULT, pkgs[i], Process.myUserHandle(), stats);
        }
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class,
                new Intent(app, AppManagerActivity.class)).setup().get();
        // All four tabs are kept (offscreen limit 4): each gets the list as soon as it loads.
        await(() -> activity.tabAdapter.getAllFragments().size() == 4
                && activity.tabAdapter.findFragmentByPosition(2).adapter.getItemCount() == 3
                && titles(activity.tabAdapter.findFragmentByPosition(2)).get(0).equals("Mango"));

        // Tab positions: 0 sorts by name, 1 by install date, 2 by size.
        TabLayout tabs = activity.findViewById(R.id.tl_tabs);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Newest first: Zebra (5 days), Alpha (10), Mango (20).
        AppListFragment byDate = activity.tabAdapter.findFragmentByPosition(1);
        assertEquals(List.of("Zebra", "Alpha", "Mango"), titles(byDate));

        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        AppListFragment bySize = activity.tabAdapter.findFragmentByPosition(2);
        assertEquals(List.of("Mango", "Alpha", "Zebra"), titles(bySize));
        RecyclerView sizeList = bySize.getView().findViewById(R.id.rv_apps_list);
        // As on the name tab, the visible rows must match the start of the sorted list.
        assertEquals(titles(bySize).subList(0, sizeList.getChildCount()), names(sizeList));
        // Tapping the chosen tab again turns the order round.
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Reselecting the size tab reverses the order to smallest first.
        assertEquals(List.of("Zebra", "Alpha", "Mango"), titles(bySize));
    }

    @Test
    public void anAppsApkIsBackedUpFromItsSheetAndListedByTheBackupManager() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers an external "sdcard" directory so there is external storage to hold the
        // backup.
        ShadowEnvironment.addExternalDir("sdcard");
        // Grants all-files access before the activity starts.
        allow(app, AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE);
        // A real APK as the app's source: the resource package built for these tests.
        Properties config = new Properties();
        // Robolectric's test config gives the path of the resource APK built for these tests;
        // try-with-resources closes the stream after loading.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        File apk = new File(app.getCacheDir(), "base.apk");
        // The copy gives sourceDir a file of known length, which the backup's length is compared
        // against below.
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), apk.toPath());
        install(app, "com.example.notes", "Notes", System.currentTimeMillis() - DAY, false, apk.getPath());
        // Maps has no APK; it only makes the list hold two apps.
        install(app, "com.example.maps", "Maps", System.currentTimeMillis() - DAY, false);

        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class,
                new Intent(app, AppManagerActivity.class)).setup().get();
        AppListFragment byName = activity.tabAdapter.findFragmentByPosition(0);
        await(() -> byName.adapter.getItemCount() == 2);
        RecyclerView list = byName.getView().findViewById(R.id.rv_apps_list);
        // Clicks the visible row whose name is Notes, which opens its info sheet.
        list.getChildAt(names(list).indexOf("Notes")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AppInfoDialog");
        sheet.getDialog().findViewById(R.id.v_backup_apk_row).performClick();

        // The expected backup name is the label, "_", the versionName and ".apk", which gives
        // "Notes_1.0.apk".
        File backup = new File(BackupManager.getBackupDirectory(), "Notes_1.0.apk");
        // The result dialog marks the end of the backup, and equal lengths show the whole APK was
        // copied.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("backup_apk_result_dialog") != null);
        assertEquals(apk.length(), backup.length());
        // "Check" in the result dialog opens the backup manager, which lists the new backup.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppBackupManagerActivity.class.getName(), check.getComponent().getClassName());
        AppBackupManagerActivity manager = Robolectric.buildActivity(AppBackupManagerActivity.class, check).setup().get();
        await(() -> manager.recyclerView.getChildCount() > 0);
        TextView installed = manager.recyclerView.getChildAt(0).findViewById(R.id.tv_title);
        // The first row is the group header, which counts the one backup of an installed app.
        assertEquals("Installed (1)", installed.getText().toString());

        // The group opens on a tap; its one backup is the row under it, whose sheet shares it.
        manager.recyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the group is expanded, row 1 is the backup under the header, and clicking it opens
        // that backup's sheet.
        manager.recyclerView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment apkSheet = (DialogFragment) manager.getSupportFragmentManager().findFragmentByTag("backup_menu_dialog");
        // Sharing on Android 7.1 hands other apps a content uri, never a file uri.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            apkSheet.getDialog().findViewById(R.id.v_share_apk_row).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        // The share goes out wrapped in a chooser, so the actual send intent is read from its
        // EXTRA_INTENT.
        Intent share = shadowOf(manager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }
}
