package fancy.lib.emptyfolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import fancy.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;
import fancy.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import fancy.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * Empty folder cleaner as the tools route opens it: the scan lists the empty folders of the
 * external storage, Clean hands them to the clean screen, which deletes them and reports the count;
 * the settings screen keeps the Android folder switch.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyFolderCleanJobTest {
    private Application app;

    /** All-files access, as the user grants it from the settings screen. */
    static void grantAllFilesAccess(Application app) {
        // Gives the storage root a real directory to hold the folders the tests create.
        ShadowEnvironment.addExternalDir("sdcard");
        // The op is set for this app's own uid and package together, which is the pair an app-op
        // check for this app uses.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Each round runs 100 ms of main looper time, so delayed posts fire too, then sleeps 5 ms of
     * real time so background threads can deliver. The 20 s limit is wall-clock time, not looper
     * time.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        grantAllFilesAccess(app);
    }

    /**
     * Creates the folder and any parents under the storage root, or accepts one that already
     * exists. A failed mkdirs fails here rather than as a wrong count later.
     */
    private static File dir(String path) {
        File d = new File(Environment.getExternalStorageDirectory(), path);
        assertTrue(d.isDirectory() || d.mkdirs());
        return d;
    }

    /**
     * Three bytes are enough to make the enclosing folder non-empty.
     */
    private static void write(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    @Test
    public void scanListsEmptyFoldersAndCleanDeletesThem() throws IOException {
        File empty1 = dir("Pictures/trip/empty");
        File empty2 = dir("Movies/old");
        // cover.jpg keeps Pictures itself off the list, although it holds only empty folders
        // besides this file.
        write(new File(dir("Pictures"), "cover.jpg"));
        write(new File(dir("Movies"), "clip.mp4"));
        // Documents/work holds a file, so neither it nor Documents counts.
        File kept = dir("Documents/work");
        write(new File(kept, "notes.txt"));

        EmptyFolderMainActivity main = Robolectric.buildActivity(EmptyFolderMainActivity.class,
                new Intent(app, EmptyFolderMainActivity.class)).setup().get();
        // The Clean button is shown only once the scan has finished.
        waitFor(() -> main.cleanButton.getVisibility() == View.VISIBLE);
        // Pictures/trip/empty, Pictures/trip (empty once its child goes) and Movies/old.
        assertEquals("3", main.foundCountView.getText().toString());
        assertEquals(app.getString(R.string.text_msg_empty_folders_found, 3), main.foundLabel.getText().toString());
        // The path list stays hidden until the check button is pressed.
        main.checkButton.performClick();
        assertEquals(View.VISIBLE, main.pathsView.getVisibility());
        assertEquals(3, main.pathAdapter.getItemCount());

        main.cleanButton.performClick();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanEmptyFolderActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the main screen started, as the system would build it.
        CleanEmptyFolderActivity clean = Robolectric.buildActivity(CleanEmptyFolderActivity.class, next).setup().get();
        waitFor(() -> clean.completeView.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.text_msg_empty_folders_cleaned, 3), clean.titleView.getText().toString());
        assertFalse(empty1.exists());
        // Deleting the child leaves its parent empty, so the parent is deleted as well. This is
        // why three folders are counted from two created.
        assertFalse(empty1.getParentFile().exists());
        assertFalse(empty2.exists());
        assertTrue(new File(kept, "notes.txt").exists());
    }

    @Test
    public void nothingEmptyGoesStraightToAllCleaned() throws IOException {
        write(new File(dir("Documents/work"), "notes.txt"));
        EmptyFolderMainActivity main = Robolectric.buildActivity(EmptyFolderMainActivity.class,
                new Intent(app, EmptyFolderMainActivity.class)).setup().get();
        // With nothing to delete, the main screen finishes on its own and skips the Clean step.
        waitFor(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("no_need_to_clean_empty_folder", false));
        CleanEmptyFolderActivity clean = Robolectric.buildActivity(CleanEmptyFolderActivity.class, next).setup().get();
        // This is checked without waiting, so the extra must put the clean screen straight into
        // its done state.
        assertEquals(View.VISIBLE, clean.completeView.getVisibility());
        assertEquals(app.getString(R.string.text_msg_all_empty_folders_cleaned), clean.titleView.getText().toString());
    }

    @Test
    public void settingsSwitchIsKeptAndReadBack() {
        EmptyFolderSettingsActivity settings = Robolectric.buildActivity(EmptyFolderSettingsActivity.class,
                new Intent(app, EmptyFolderSettingsActivity.class)).setup().get();
        // A fresh preference file reads as off.
        assertFalse(settings.toggleItem.getToggleButtonStatus());
        settings.toggleItem.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default of false lets this pass only when true was actually written.
        assertTrue(app.getSharedPreferences("empty_folder", Context.MODE_PRIVATE)
                .getBoolean("need_to_scan_android_folder_v2", false));

        // A new screen must show the stored value, not the first screen's view state.
        EmptyFolderSettingsActivity again = Robolectric.buildActivity(EmptyFolderSettingsActivity.class,
                new Intent(app, EmptyFolderSettingsActivity.class)).setup().get();
        assertTrue(again.toggleItem.getToggleButtonStatus());
        again.toggleItem.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default of true lets this pass only when false was actually written.
        assertFalse(app.getSharedPreferences("empty_folder", Context.MODE_PRIVATE)
                .getBoolean("need_to_scan_android_folder_v2", true));
    }
}
