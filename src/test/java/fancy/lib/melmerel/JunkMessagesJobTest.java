package fancy.lib.melmerel;

import static fancy.lib.melmerel.MelmerelTestSupport.file;
import static fancy.lib.melmerel.MelmerelTestSupport.layout;
import static fancy.lib.melmerel.MelmerelTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.core3.RecycleBinDirs;
import app.melmerel.recycle.RecycleBatch;
import fancy.lib.melmerel.model.RecycledFile;
import fancy.lib.melmerel.ui.activity.MelmeRelJunkMessageActivity;
import fancy.lib.melmerel.ui.activity.MelmeRelMainActivity;
import junkadapter.JunkFileAdapter;
import manager.JunkFileFinder;
import manager.RecycleBinManager;

/**
 * WhatsApp junk messages: the main screen sums the WhatsApp folders per kind; the documents row
 * opens their list, and the picked files are cleaned into the file recycle bin.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkMessagesJobTest {
    private Application app;

    @Before
    public void setUp() {
        app = MelmerelTestSupport.allowFilesWithEmptyBin();
        // Cleared so no finder left in the static field by an earlier test in the same process
        // carries over.
        JunkFileFinder.instance = null;
    }

    @Test
    public void documentsAreListedAndCleanedIntoTheRecycleBin() throws IOException {
        File report = file("WhatsApp/Media/WhatsApp Documents", "report.pdf", 3000);
        File notes = file("Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Documents/Sent", "notes.txt", 2000);
        // The 10-byte .nomedia sits beside the documents but is not counted: the documents row
        // holds only the two other files.
        file("WhatsApp/Media/WhatsApp Documents", ".nomedia", 10);
        // Outside the documents folders, so it must survive the clean below; it is the 1000-byte
        // row.
        File shared = file("WhatsApp/.Shared", "tmp.bin", 1000);

        MelmeRelMainActivity main = Robolectric.buildActivity(MelmeRelMainActivity.class,
                new Intent(app, MelmeRelMainActivity.class)).setup().get();
        waitFor(() -> main.junkAdapter.items != null);
        // Six kinds; the total counts the documents (the marker file left out) and the junk folder.
        assertEquals(6, main.junkAdapter.items.size());
        RecycleBatch documents = null;
        int documentsRow = -1;
        // Rows are told apart by count: 5 is the documents row, 6 the row holding the .Shared
        // file, and every other row must sum to 0.
        for (int i = 0; i < main.junkAdapter.items.size(); i++) {
            RecycleBatch batch = (RecycleBatch) main.junkAdapter.items.get(i);
            if (batch.count == 5) {
                documents = batch;
                documentsRow = i;
            } else if (batch.count == 6) {
                assertEquals(1000, batch.timestamp);
            } else {
                assertEquals(0, batch.timestamp);
            }
        }
        // timestamp carries the summed size here: 3000 + 2000 = 5000.
        assertEquals(5000, documents.timestamp);
        assertEquals(2, documents.files.size());
        // 3000 + 2000 + 1000 = 6000 bytes; 6000 / 1024 ≈ 5.86, shown as "5.9" with the unit in its
        // own view.
        assertEquals("5.9", main.totalSizeText.getText().toString());
        assertEquals("KB", main.sizeUnitText.getText().toString());

        // The documents row opens its list.
        layout(main.junkRecyclerView);
        // A RecyclerView has no view holders until it is measured and laid out, so layout() must
        // come first.
        main.junkRecyclerView.findViewHolderForAdapterPosition(documentsRow).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MelmeRelJunkMessageActivity.class.getName(), next.getComponent().getClassName());
        MelmeRelJunkMessageActivity list = Robolectric.buildActivity(MelmeRelJunkMessageActivity.class, next).setup().get();
        waitFor(() -> list.listAdapter != null);
        JunkFileAdapter adapter = list.listAdapter;
        // Nothing is picked yet, so Clean starts disabled.
        assertFalse(list.cleanButton.isEnabled());

        // The group's check box picks both files.
        layout(list.recyclerView);
        ((JunkFileAdapter.GroupViewHolder) list.recyclerView.findViewHolderForAdapterPosition(0)).checkBox.performClick();
        assertEquals(2, adapter.getSelectedFiles().size());
        assertTrue(list.cleanButton.isEnabled());

        list.cleanButton.performClick();
        // Runs the posted work so the confirmation dialog exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Cleaning swaps in a new adapter; the changed reference marks the end of the clean.
        waitFor(() -> list.listAdapter != adapter);

        // Both files went to the bin, with their old paths kept for restore; the rest stays.
        assertFalse(report.exists());
        assertFalse(notes.exists());
        assertTrue(shared.exists());
        List<String> sources = new ArrayList<>();
        for (RecycledFile recycled : new RecycleBinManager(app).getRecycledFiles()) {
            sources.add(recycled.sourcePath);
            // The kind of every recycled file matches the documents row's count of 5.
            assertEquals(5, recycled.kind);
            assertTrue(RecycleBinDirs.getWhatsappFile(app, recycled.uuid).isFile());
        }
        assertEquals(2, sources.size());
        assertTrue(sources.contains(report.getAbsolutePath()));
        assertTrue(sources.contains(notes.getAbsolutePath()));
        assertTrue(list.listAdapter.isEmpty());
        assertFalse(list.cleanButton.isEnabled());
    }
}
