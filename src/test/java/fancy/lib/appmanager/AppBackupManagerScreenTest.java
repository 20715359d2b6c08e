package fancy.lib.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import app.cleanup.BackupManager;
import fancy.lib.appmanager.ui.activity.AppBackupManagerActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * Backup manager: the APKs in the backup folder are listed by whether their app is installed (a
 * file that is no APK is left out), and a backup is deleted after its confirmation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class AppBackupManagerScreenTest {

    /**
     * This polls up to 400 times. Each pass advances the main looper 20 ms and sleeps 5 ms of real
     * time so background threads can run, about 8 s of looper time in all. When the limit runs out
     * it returns quietly and the following asserts report the failure.
     */
    private static void await(BooleanSupplier done) {
        for (int t = 0; t < 400 && !done.getAsBoolean(); t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException ignored) {
            }
        }
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && title.isShown()) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Grants storage access and stores the app's own APK (a real one, as built for these tests) as a backup. */
    private File storeOwnApkAsBackup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The external dir and the manage-storage app op let the manager reach the backup folder.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf((AppOpsManager) app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Properties config = new Properties();
        // The unit-test config on the classpath names the built resource APK under
        // "android_resource_apk". If the file is absent, in is null and load throws.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        File dir = new File(BackupManager.getBackupDirectory());
        // mkdirs returns false when the folder already exists, so isDirectory covers that case.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File backup = new File(dir, "Cleaner_1.0.apk");
        // Files.copy without options throws if the backup file is already there.
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), backup.toPath());
        return backup;
    }

    /** Opens the backup manager and waits until its list has loaded. */
    private static AppBackupManagerActivity openLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        AppBackupManagerActivity activity = Robolectric.buildActivity(AppBackupManagerActivity.class,
                new Intent(app, AppBackupManagerActivity.class)).setup().get();
        // Both conditions must hold. An empty list never passes and runs the poll out.
        await(() -> activity.loadingView.getVisibility() == View.GONE && activity.recyclerView.getChildCount() > 0);
        return activity;
    }

    @Test
    public void backupsAreListedByInstallStateAndOneIsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File backup = storeOwnApkAsBackup();
        File dir = backup.getParentFile();
        // This file has the APK extension but not APK content, so it must appear in neither group;
        // the counts stay (1) and (0).
        try (FileOutputStream out = new FileOutputStream(new File(dir, "broken.apk"))) {
            out.write("not an apk".getBytes());
        }

        AppBackupManagerActivity activity = openLoaded();
        RecyclerView list = activity.recyclerView;

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        String label = app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString();
        // The headers carry the counts. The groups start closed, so only the two headers show.
        assertEquals(List.of("Installed (1)", "Not installed (0)"), titles(list));
        // The groups start closed; the user opens the installed one.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Installed (1)", label, "Not installed (0)"), titles(list));

        // With the installed group open, child 1 is the app row.
        View row = list.getChildAt(1);
        row.findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation is a platform AlertDialog, found through ShadowAlertDialog.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion runs in the background, so the test waits for both the file to go and the empty
        // view to show.
        await(() -> !backup.exists() && activity.emptyView.getVisibility() == View.VISIBLE);

        assertFalse(backup.exists());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void tappingTheNoBackupRowOpensNoBackup() throws Exception {
        storeOwnApkAsBackup();
        AppBackupManagerActivity activity = openLoaded();
        RecyclerView list = activity.recyclerView;

        // The user opens the installed group, closes it and opens the empty one.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View placeholder = list.getChildAt(2);
        assertEquals(View.VISIBLE, placeholder.findViewById(R.id.v_empty_view).getVisibility());
        placeholder.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the empty group's placeholder must not open the "backup_menu_dialog" fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("backup_menu_dialog"));
    }
}
