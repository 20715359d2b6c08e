package fancy.lib.screenshotclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static fancy.lib.screenshotclean.ScreenshotTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.compress.FakeMediaProvider;
import app.core3.RecycleBinDirs;
import com.welvelix.common.ui.view.TitleBar;
import fancy.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import fancy.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import fancybattery.clean.security.phonemaster.R;
import screenshot.RecycleBinLogger;

/**
 * Screenshot recycle bin: lists what the screenshot cleaner moved there, restores the chosen ones to
 * their first place, or deletes them for good after a confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotRecycleBinTest {
    private Context context;
    private File shots;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // both singletons hold the database of an earlier test's application
        RecycleBinLogger.instance = null;
        solrivik.RecycleBinDatabase.instance = null;
        // "media" is the MediaStore authority, so the app's media queries reach the fake provider.
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        // Without a registered external dir, the path under external storage would not be backed
        // by a directory.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Maps the app's uid to its package so the app-op set below matches that uid and package
        // pair.
        shadowOf(context.getPackageManager()).setPackagesForUid(context.getApplicationInfo().uid, context.getPackageName());
        // All-files access is allowed, so moving files back into Pictures/Screenshots is
        // permitted.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shots = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
        // mkdirs returns false when the directory already exists, so isDirectory keeps a second
        // setUp from failing.
        assertTrue(shots.isDirectory() || shots.mkdirs());
        // Rows are written through the logger's own helper, so they land in the table the screen
        // lists.
        db = RecycleBinLogger.getInstance(context).repository.dbHelper.getWritableDatabase();
    }

    /** A screenshot as the cleaner leaves it: its bytes in the bin under a uuid, and a row. */
    private File binned(String name, String uuid, int bytes, boolean fileInBin) throws IOException {
        // With fileInBin false only the row exists, and the bin holds no copy under that uuid.
        if (fileInBin) {
            try (FileOutputStream out = new FileOutputStream(new File(RecycleBinDirs.getScreenshotsDir(context), uuid))) {
                out.write(new byte[bytes]);
            }
        }
        // The source file itself is never created; only a restore should bring it back.
        File source = new File(shots, name);
        ContentValues values = new ContentValues();
        values.put("source_path", source.getAbsolutePath());
        values.put("uuid", uuid);
        values.put("deleted_time", System.currentTimeMillis());
        values.put("width", 1080);
        values.put("height", 1920);
        // size matches the bytes written, so a restored file's length can be checked against it.
        values.put("size", bytes);
        // Every row gets the same date_taken, so all of them fall under the header at position 0.
        values.put("date_taken", 1_700_000_000_000L);
        // insert returns -1 on failure, so a positive row id proves the row was stored.
        assertTrue(db.insert("screenshot_recycle_bin", null, values) > 0);
        return source;
    }

    private int rows() {
        try (Cursor cursor = db.query("screenshot_recycle_bin", null, null, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * expected must equal the number of binned rows, since the wait and the selection count both
     * compare against it.
     */
    private ScreenshotRecycleBinActivity openAndSelectAll(int expected) {
        // opened from the screenshot list's title bar
        ScreenshotMainActivity main = Robolectric.buildActivity(ScreenshotMainActivity.class).setup().get();
        ((TitleBar.ButtonItem) ((TitleBar) main.findViewById(R.id.title_bar)).getButtonItems().get(0)).clickListener.onClick(null);
        ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(17, sent.requestCode); // its result (257 after a restore) reloads the list
        ScreenshotRecycleBinActivity activity = Robolectric.buildActivity(ScreenshotRecycleBinActivity.class,
                sent.intent).setup().get();
        // The list loads off the main thread, so poll instead of asserting right away.
        waitFor(() -> activity.adapter.groupItems.size() == expected);
        assertEquals(View.VISIBLE, activity.mainView.getVisibility());
        // Lets the RecyclerView lay out; otherwise the holder at position 0 may be null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_recycled_screenshots);
        // the group header's check box chooses every screenshot of the group
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pcb_select).performClick();
        assertEquals(expected, activity.adapter.getAllRecycledScreenshots().size());
        return activity;
    }

    @Test
    public void restoresTheChosenScreenshotsToWhereTheyWere() throws Exception {
        File a = binned("a.png", "u-a", 300, true);
        File b = binned("b.png", "u-b", 500, true);
        File lost = binned("c.png", "u-c", 100, false); // its bin copy is gone: only the row goes

        ScreenshotRecycleBinActivity activity = openAndSelectAll(3);
        activity.restoreButton.performClick();
        // the screen hears of the restored count after the rows are gone
        waitFor(() -> rows() == 0 && activity.restoreSucceeded && activity.getSupportFragmentManager()
                .findFragmentByTag("restore_screenshots_progress_dialog") == null);

        // Each restored file has the bin copy's bytes: 300 and 500.
        assertEquals(300, a.length());
        assertEquals(500, b.length());
        assertFalse(lost.exists());
        // The bin directory is emptied, and the missing copy adds nothing to remove.
        assertEquals(0, RecycleBinDirs.getScreenshotsDir(context).list().length);
        activity.finish();
        assertEquals(257, shadowOf(activity).getResultCode()); // tells the screenshot list to reload
    }

    @Test
    public void deletesTheChosenScreenshotsForGoodAfterConfirming() throws Exception {
        File a = binned("a.png", "u-a", 300, true);
        File b = binned("b.png", "u-b", 500, true);

        ScreenshotRecycleBinActivity activity = openAndSelectAll(2);
        activity.deleteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ConfirmDeleteScreenshotDialogFragment");
        // button1 is the positive button, which confirms the delete.
        confirm.getDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> rows() == 0 && activity.emptyView.getVisibility() == View.VISIBLE);

        assertEquals(0, RecycleBinDirs.getScreenshotsDir(context).list().length);
        // A permanent delete never recreates the source files.
        assertFalse(a.exists());
        assertFalse(b.exists());
        activity.finish();
        // With nothing restored, the list is not told to reload.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
