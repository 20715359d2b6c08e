/*
 * Checks the recycle-bin preview, the developer screens and the junk-clean reminder by building
 * each activity from the intent its caller sent. setUp prepares an empty bin through
 * MelmerelTestSupport and clears JunkFileFinder's static instance, so each test sees only the
 * files it made. Files are made by the file helper and handed to CleanJunkTask, or created by the
 * developer screen's row. waitFor is given the condition a test needs before it goes on, and
 * layout lays out a RecyclerView so view holders exist to click. tapRow and the started-activity
 * queue carry the flow from one screen to the next.
 */
package fancy.lib.melmerel;

import static fancy.lib.melmerel.MelmerelTestSupport.layout;
import static fancy.lib.melmerel.MelmerelTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.ArrayList;

import app.melmerel.recycle.RecycleBatch;
import app.servicestarter.ByteFormatter;
import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemView;
import com.welvelix.common.ui.torvetor.TorveTor;
import fancy.lib.melmerel.model.FileInfo;
import fancy.lib.main.ui.activity.developer.DeveloperActivity;
import fancy.lib.melmerel.ui.activity.FileRecycleBinActivity;
import fancy.lib.melmerel.ui.activity.MelmeRelDeveloperActivity;
import fancy.lib.melmerel.ui.activity.MelmeRelImageViewActivity;
import fancy.lib.melmerel.ui.activity.MelmeRelJunkMessageActivity;
import fancy.lib.melmerel.ui.activity.MelmeRelMainActivity;
import fancy.lib.melmerel.ui.activity.RecycledFilePreviewActivity;
import fancy.lib.mireria.ui.activity.MireRiaDeveloperActivity;
import fancy.lib.mireria.ui.activity.PrepareScanJunkActivity;
import fancy.lib.mireria.ui.activity.SuggestMireRiaActivity;
import fancybattery.clean.security.phonemaster.R;
import kz.CleanJunkTask;
import manager.JunkFileFinder;
import manager.RecycleBinManager;

/**
 * The recycled photo preview and the WhatsApp image viewer open from their lists; the junk-clean
 * reminder and the junk/WhatsApp developer screens open from their callers and work.
 */
@RunWith(RobolectricTestRunner.class)
public class RecycledPreviewAndSuggestionTest {
    /**
     * Application returned by the setup helper; it serves as the context for intents and for the
     * task.
     */
    private Application app;

    @Before
    public void setUp() {
        app = MelmerelTestSupport.allowFilesWithEmptyBin();
        // Cleared so a finder built by an earlier test is not reused.
        JunkFileFinder.instance = null;
    }

    private static FileInfo file(String name, int type, int size) throws IOException {
        // The file is created with size bytes in the images folder named here; the FileInfo
        // repeats that size and the path and takes its date from the file.
        File f = MelmerelTestSupport.file("WhatsApp/Media/WhatsApp Images", name, size);
        return new FileInfo(f, type, name, f.getAbsolutePath(), size, f.lastModified());
    }

    /** Clicks the row with this title in a developer list, the way the user taps it. */
    private static Intent tapRow(Activity activity, int listId, String title) {
        // Walks only the list's direct children and matches on the title field. The queue is
        // cleared before the click, so the returned intent, which may be null, belongs to this
        // tap.
        TorveTor list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            ThinkItemView item = (ThinkItemView) list.getChildAt(i);
            if (item instanceof TextOperationItemView && title.equals(((TextOperationItemView) item).title)) {
                shadowOf(activity).clearNextStartedActivities();
                item.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void recycledPhotoOpensInThePreview() throws IOException {
        FileInfo photo = file("photo.jpg", 2, 2048);
        FileInfo other = file("other.jpg", 2, 4096);
        // The task's fields are set by hand and doWork is called on the test thread, so both files
        // have been handled before the bin opens.
        CleanJunkTask task = new CleanJunkTask(0);
        task.context = app;
        task.database = new RecycleBinManager(app);
        // A HashSet has no fixed order, so which file lands at a given bin position is not fixed.
        task.pendingFiles = new HashSet<>(List.of(photo, other));
        task.groups = new ArrayList<>();
        task.doWork();

        FileRecycleBinActivity bin = Robolectric.buildActivity(FileRecycleBinActivity.class,
                new Intent(app, FileRecycleBinActivity.class)).setup().get();
        waitFor(() -> bin.adapter != null);
        // Lays out the list so the holder at position 1 exists to be clicked.
        layout(bin.recyclerView);
        bin.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(bin).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RecycledFilePreviewActivity.class.getName(), next.getComponent().getClassName());
        RecycledFilePreviewActivity preview = Robolectric.buildActivity(RecycledFilePreviewActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String size = ((TextView) preview.findViewById(R.id.tv_size)).getText().toString();
        // Either file's formatted size passes, because of the unfixed order noted above.
        assertTrue(size, size.equals(ByteFormatter.format(1, 2048)) || size.equals(ByteFormatter.format(1, 4096)));
        preview.findViewById(R.id.iv_back).performClick();
        // The back icon finishes the preview.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void developerCreatesWhatsAppJunkWhoseImageOpensInTheViewer() {
        // As the about screen's hidden entry sends it; its "WhatsApp" and "Junk Clean" rows.
        DeveloperActivity caller = Robolectric.buildActivity(DeveloperActivity.class,
                new Intent(app, DeveloperActivity.class)).setup().get();
        // The caller stays alive through the test; the junk-clean row is tapped from it again at
        // the end.
        Intent next = tapRow(caller, R.id.tlv_features, "WhatsApp");
        assertEquals(MelmeRelDeveloperActivity.class.getName(), next.getComponent().getClassName());
        MelmeRelDeveloperActivity dev = Robolectric.buildActivity(MelmeRelDeveloperActivity.class, next).setup().get();
        tapRow(dev, R.id.tl_main, "Create Junks");
        File images = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images");
        // Create Junks leaves three files in this folder, the same path the file helper uses.
        assertEquals(3, images.listFiles().length);

        MelmeRelMainActivity main = Robolectric.buildActivity(MelmeRelMainActivity.class,
                new Intent(app, MelmeRelMainActivity.class)).setup().get();
        waitFor(() -> main.junkAdapter.items != null);
        // The batch with count 2 is taken as the images row; if several match, the last one wins.
        int imagesRow = -1;
        for (int i = 0; i < main.junkAdapter.items.size(); i++) {
            if (((RecycleBatch) main.junkAdapter.items.get(i)).count == 2) {
                imagesRow = i;
            }
        }
        layout(main.junkRecyclerView);
        main.junkRecyclerView.findViewHolderForAdapterPosition(imagesRow).itemView.performClick();
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        MelmeRelJunkMessageActivity list = Robolectric.buildActivity(MelmeRelJunkMessageActivity.class, listIntent).setup().get();
        waitFor(() -> list.gridAdapter != null);
        layout(list.recyclerView);
        // Grid position 2 is tapped, and the viewer below opens at currentPosition 1, so for this
        // tap the grid position and the file index differ by one.
        list.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(MelmeRelImageViewActivity.class.getName(), view.getComponent().getClassName());
        ActivityController<MelmeRelImageViewActivity> viewerController = Robolectric.buildActivity(MelmeRelImageViewActivity.class, view).setup();
        MelmeRelImageViewActivity viewer = viewerController.get();
        shadowOf(Looper.getMainLooper()).idle();
        // One group: the three image folders the developer screen fills, three files each.
        assertEquals(9, viewer.photoGroup.files.size());
        // currentFile must be the entry of the group at currentPosition.
        assertEquals(1, viewer.currentPosition);
        assertEquals(viewer.photoGroup.files.get(1), viewer.currentFile);
        // Recreated (after a rotation) the group is gone from the store: the viewer closes.
        assertTrue(viewerController.recreate().get().isFinishing());

        Intent junkDev = tapRow(caller, R.id.tlv_features, "Junk Clean");
        assertEquals(MireRiaDeveloperActivity.class.getName(), junkDev.getComponent().getClassName());
        MireRiaDeveloperActivity mireRiaDev = Robolectric.buildActivity(MireRiaDeveloperActivity.class, junkDev).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only a lower bound on the row count is checked, so rows can be added without breaking
        // this.
        assertTrue(((TorveTor) mireRiaDev.findViewById(R.id.tl_main)).getChildCount() >= 3);
    }

    @Test
    public void junkReminderShowsTheSizeAndStartsTheScan() {
        // The size arrives as a ready-formatted string extra and appears unchanged in the message.
        Intent intent = new Intent(app, SuggestMireRiaActivity.class).putExtra("junk_size_to_clean", "120 MB");
        SuggestMireRiaActivity suggest = Robolectric.buildActivity(SuggestMireRiaActivity.class, intent).setup().get();
        assertTrue(suggest.messageView.getText().toString().contains("120 MB"));
        suggest.findViewById(R.id.btn_clean_now).performClick();
        Intent next = shadowOf(suggest).getNextStartedActivity();
        assertEquals(PrepareScanJunkActivity.class.getName(), next.getComponent().getClassName());
        // Starting the scan also closes the reminder.
        assertTrue(suggest.isFinishing());

        // Without the size there is nothing to say: the reminder closes at once.
        SuggestMireRiaActivity empty = Robolectric.buildActivity(SuggestMireRiaActivity.class,
                new Intent(app, SuggestMireRiaActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
    }
}
