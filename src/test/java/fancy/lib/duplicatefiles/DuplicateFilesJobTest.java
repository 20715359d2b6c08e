package fancy.lib.duplicatefiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import elvifen.FileGroup;
import fancy.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import fancy.lib.elvifen.BigFilesJobTest;

/**
 * Duplicate files, as the tools route opens it: files of the same content are grouped, all but the
 * newest of each group are picked, and the confirmed delete removes them; a file of the same size
 * but other content is left alone.
 */
@RunWith(RobolectricTestRunner.class)
public class DuplicateFilesJobTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Gives a writable external directory for the test files.
        ShadowEnvironment.addExternalDir("sdcard");
        // Allows the all-files access op for this app's uid, so the screen can scan and delete.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Media store queries go to the in-memory table that file() fills.
        Robolectric.setupContentProvider(BigFilesJobTest.FilesProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * idleFor advances the main looper's clock by 100 ms per round, and the sleep lets other
     * threads run; fails after 20 s.
     */
    private static void waitFor(BooleanSupplier done) {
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

    /** Writes the file and adds the media store row the device's scanner makes for it. */
    private File file(String dir, String name, byte fill, long modified) throws IOException {
        File d = new File(Environment.getExternalStorageDirectory(), dir);
        assertTrue(d.isDirectory() || d.mkdirs());
        File f = new File(d, name);
        // Every file is 4096 bytes of one repeated value. The same fill means the same content;
        // another fill gives the same size with different content.
        byte[] data = new byte[4096];
        Arrays.fill(data, fill);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        assertTrue(f.setLastModified(modified));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.DATA, f.getAbsolutePath());
        values.put(MediaStore.Files.FileColumns.SIZE, f.length());
        values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, f.getName());
        // The media store keeps modification time in seconds.
        values.put(MediaStore.Files.FileColumns.DATE_MODIFIED, modified / 1000);
        values.put(MediaStore.Files.FileColumns.MIME_TYPE, "image/jpeg");
        assertNotNull(app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values));
        return f;
    }

    @Test
    public void groupsSameContentKeepsNewestAndDeletesTheRest() throws IOException {
        long day = 24L * 3600 * 1000;
        // Cut to whole seconds (e.g. 1234567 → 1234000), so the file's time and the stored seconds
        // agree.
        long now = System.currentTimeMillis() / 1000 * 1000;
        File oldest = file("DCIM/Camera", "IMG_1.jpg", (byte) 7, now - 3 * day);
        File copy = file("Download", "IMG_1 (1).jpg", (byte) 7, now - 2 * day);
        File newest = file("Pictures", "IMG_1 copy.jpg", (byte) 7, now - day);
        File sameSize = file("Pictures", "other.jpg", (byte) 9, now - day);

        DuplicateFilesMainActivity activity = Robolectric.buildActivity(DuplicateFilesMainActivity.class,
                new Intent(app, DuplicateFilesMainActivity.class)).setup().get();
        waitFor(() -> activity.deleteButton.getVisibility() == View.VISIBLE
                && activity.preparingView.getVisibility() == View.GONE);

        // One group only: other.jpg matches in size but not in content.
        assertEquals(1, activity.adapter.sections.size());
        FileGroup group = (FileGroup) activity.adapter.getSection(0);
        assertEquals(3, group.files.size());
        // Three files with the newest kept leaves two picked.
        assertEquals(2, group.selected.size());
        assertEquals(2, activity.adapter.selectedCount);
        assertTrue(activity.deleteButton.isEnabled());

        activity.deleteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion finishes off the main thread, so the test waits for the files to go from disk.
        waitFor(() -> !oldest.exists() && !copy.exists());

        assertTrue(newest.exists());
        assertTrue(sameSize.exists());
        assertFalse(oldest.exists());
        assertFalse(copy.exists());
    }
}
