package fancy.lib.melmerel;

import static fancy.lib.melmerel.MelmerelTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.core3.RecycleBinDirs;
import app.ui.recyclebin.RecycledFileAdapter;
import fancy.lib.melmerel.model.FileInfo;
import fancy.lib.melmerel.model.RecycledFile;
import fancy.lib.melmerel.ui.activity.FileRecycleBinActivity;
import kz.CleanJunkTask;
import manager.RecycleBinManager;

/**
 * File recycle bin: files cleaned by the WhatsApp cleaner wait in the bin; a picked one is
 * restored to its old place, another is deleted for good.
 */
@RunWith(RobolectricTestRunner.class)
public class FileRecycleBinJobTest {
    private Application app;

    @Before
    public void setUp() {
        // Each test gets a fresh application that may use files and starts with an empty bin.
        app = MelmerelTestSupport.allowFilesWithEmptyBin();
    }

    private static FileInfo file(String name, int type, int size) throws IOException {
        File f = MelmerelTestSupport.file("WhatsApp/Media/WhatsApp Documents", name, size);
        return new FileInfo(f, type, name, f.getAbsolutePath(), size, f.lastModified());
    }

    /** Cleans the files the way the WhatsApp cleaner does: into the bin, each with its record. */
    private void cleanIntoBin(FileInfo... files) {
        // doWork runs on this thread, so the bin and its records are filled when it returns, as
        // the asserts that follow rely on.
        CleanJunkTask task = new CleanJunkTask(0);
        task.context = app;
        task.database = new RecycleBinManager(app);
        task.pendingFiles = new HashSet<>(List.of(files));
        task.groups = new ArrayList<>();
        task.doWork();
    }

    private static RecycledFile pick(FileRecycleBinActivity activity, int position) {
        // A RecyclerView binds no rows until it is measured and laid out. A 1080×1920 area leaves
        // room for the header and both rows.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 1920);
        RecycledFileAdapter.ChildViewHolder row = (RecycledFileAdapter.ChildViewHolder)
                activity.recyclerView.findViewHolderForAdapterPosition(position);
        row.checkBox.performClick();
        // Returns one selected file, which is only the picked one when exactly one is selected.
        return activity.adapter.selectedFiles.iterator().next();
    }

    private static int recycledCount(FileRecycleBinActivity activity) {
        // Minus one for the group header row. That header also puts the first file at position 1.
        return activity.adapter.getItemCount() - 1;
    }

    @Test
    public void restoresOneFileAndDeletesAnotherForGood() throws IOException {
        FileInfo report = file("report.pdf", 5, 3000);
        FileInfo photo = file("photo.jpg", 2, 2000);
        FileInfo gone = file("gone.txt", 5, 100);
        // Deleted before cleaning to check that a file gone from disk is skipped.
        assertTrue(gone.file.delete());
        cleanIntoBin(report, photo, gone);
        // The file that vanished before cleaning is not in the bin.
        assertEquals(2, new RecycleBinManager(app).getRecycledFiles().size());
        assertFalse(report.file.exists());

        FileRecycleBinActivity activity = Robolectric.buildActivity(FileRecycleBinActivity.class,
                new Intent(app, FileRecycleBinActivity.class)).setup().get();
        waitFor(() -> activity.adapter != null);
        // One group (days left) with both files; nothing picked yet.
        assertEquals(2, recycledCount(activity));
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertFalse(activity.restoreButton.isEnabled());

        RecycledFile restored = pick(activity, 1);
        assertTrue(activity.restoreButton.isEnabled());
        RecycledFileAdapter before = activity.adapter;
        activity.restoreButton.performClick();
        // The screen builds a new adapter once the restore is done, so waiting for a different
        // adapter means the list has reloaded.
        waitFor(() -> activity.adapter != before);
        File restoredFile = new File(restored.sourcePath);
        assertTrue(restoredFile.isFile());
        assertFalse(RecycleBinDirs.getWhatsappFile(app, restored.uuid).exists());
        assertEquals(1, recycledCount(activity));

        RecycledFile deleted = pick(activity, 1);
        RecycledFileAdapter before2 = activity.adapter;
        activity.deleteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.adapter != before2);
        assertFalse(RecycleBinDirs.getWhatsappFile(app, deleted.uuid).exists());
        // Deleted for good: neither the bin copy nor the original remains.
        assertFalse(new File(deleted.sourcePath).exists());
        assertTrue(new RecycleBinManager(app).getRecycledFiles().isEmpty());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    }
}
