package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.emptyfolder.task.DeleteEmptyFoldersTask;
import junk.JunkItem;

/** Empty folders: found bottom-up on the external storage, the Android folder left out, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class EmptyFolderScannerTest {

    private static File mkdirs(File root, String path) {
        File dir = new File(root, path);
        // An existing directory is accepted, so the helper does not fail when the folder is
        // already there.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        return dir;
    }

    private static void write(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    /**
     * Never cancels and drops progress, so the scan always runs to the end.
     */
    private static final CancelSignal NOT_CANCELLED = new CancelSignal() {
        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public void publishProgress(Integer... values) {
        }
    };

    @Test
    public void findsEmptyFoldersAndDeletesThem() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File root = Environment.getExternalStorageDirectory();
        File emptyLeaf = mkdirs(root, "Pictures/old/empty1");
        File emptyParent = mkdirs(root, "Download/nested/deeper");
        File full = mkdirs(root, "Documents/work");
        write(new File(full, "notes.txt"));
        File androidEmpty = mkdirs(root, "Android/media/com.example/empty");

        EmptyFolderScanner scanner = new EmptyFolderScanner(context);
        ArrayList<JunkItem> found = new ArrayList<>();
        // Returns whether the root itself is empty; false here, because Documents/work holds a
        // file.
        boolean rootEmpty = scanner.scanDirectory(root, found, NOT_CANCELLED);

        assertFalse(rootEmpty);
        Set<String> paths = new HashSet<>();
        for (JunkItem item : found) {
            paths.add(item.path);
            assertFalse(item.isDocumentUri);
        }
        assertTrue(paths.contains(emptyLeaf.getAbsolutePath()));
        // Bottom-up: a folder holding only empty folders is empty too, so Pictures/old is listed
        // along with empty1.
        assertTrue(paths.contains(emptyLeaf.getParentFile().getAbsolutePath()));
        assertTrue(paths.contains(emptyParent.getAbsolutePath()));
        // Download is listed because nothing under it holds a file.
        assertTrue(paths.contains(new File(root, "Download").getAbsolutePath()));
        assertFalse(paths.contains(full.getAbsolutePath()));
        // Documents holds a file two levels down, so neither it nor work is listed.
        assertFalse(paths.contains(new File(root, "Documents").getAbsolutePath()));
        // The Android folder is skipped unless the setting asks for it.
        assertFalse(paths.contains(androidEmpty.getAbsolutePath()));

        DeleteEmptyFoldersTask task = new DeleteEmptyFoldersTask(context, found);
        task.doWork(new Void[0]);
        // Every listed folder is removed. Download can only go once nested and deeper are gone,
        // because a directory must be empty to be deleted.
        assertEquals(found.size(), task.deletedCount);
        assertFalse(emptyLeaf.exists());
        assertFalse(new File(root, "Download").exists());
        assertTrue(new File(full, "notes.txt").exists());

        // With the setting on, empty folders under Android (other than data and obb) are found too.
        context.getSharedPreferences("empty_folder", Context.MODE_PRIVATE).edit()
                .putBoolean("need_to_scan_android_folder_v2", true).commit();
        ArrayList<JunkItem> withAndroid = new ArrayList<>();
        new EmptyFolderScanner(context).scanDirectory(root, withAndroid, NOT_CANCELLED);
        Set<String> androidPaths = new HashSet<>();
        for (JunkItem item : withAndroid) {
            androidPaths.add(item.path);
        }
        assertTrue(androidPaths.contains(androidEmpty.getAbsolutePath()));
    }
}
