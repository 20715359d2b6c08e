package fancy.lib.screenshotclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static fancy.lib.screenshotclean.ScreenshotTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.database.Cursor;
import android.os.Process;
import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.DialogFragment;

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

import app.compress.FakeMediaProvider;
import app.core3.FeatureRouter;
import app.core3.RecycleBinDirs;
import fancy.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import fancybattery.clean.security.phonemaster.R;
import screenshot.RecycleBinLogger;

/**
 * Screenshots: the main screen lists the screenshots of the Screenshots folder newest first,
 * and the chosen ones go to the screenshot recycle bin.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotCleanTest {
    private Context context;
    private File shots;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Registers the external storage path so that storage counts as present.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Maps the app's uid to its package so the app-ops mode set below applies to it.
        shadowOf(context.getPackageManager()).setPackagesForUid(context.getApplicationInfo().uid, context.getPackageName());
        AppOpsManager ops = context.getSystemService(AppOpsManager.class);
        // All-files access is granted so the screenshot feature reads the Screenshots folder
        // directly.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // MediaStore inserts and queries on the "media" authority go to FakeMediaProvider.
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        shots = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
        // mkdirs returns false when the folder already exists, hence the isDirectory check first.
        assertTrue(shots.isDirectory() || shots.mkdirs());
    }

    /**
     * Writes a zero-filled file of the given size along with its MediaStore row. date_added is in
     * seconds.
     */
    private File shot(long id, String name, int bytes, long dateSec) throws IOException {
        File file = new File(shots, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("_data", file.getAbsolutePath());
        values.put("_size", bytes);
        values.put("date_added", dateSec);
        values.put("title", name);
        values.put("width", 1080);
        values.put("height", 1920);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    @Test
    public void listsScreenshotsNewestFirstAndMovesTheChosenToTheRecycleBin() throws Exception {
        // The dates order c.png between the other two (1.6e9 < 1.65e9 < 1.7e9 s), so the expected
        // order is b then a.
        File older = shot(1, "a.png", 3000, 1_600_000_000L);
        File newer = shot(2, "b.png", 5000, 1_700_000_000L);
        File gone = shot(3, "c.png", 100, 1_650_000_000L);
        assertTrue(gone.delete()); // a MediaStore row whose file is gone is left out
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // routeFeature returns true when it handles the key. The screenshot activity is then built
        // from the intent it started on the host.
        assertTrue(FeatureRouter.routeFeature("screenshot_cleaner", host, null)); // as the tools grid does
        ScreenshotMainActivity activity = Robolectric.buildActivity(ScreenshotMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> activity.adapter.groupItems.size() == 2);
        assertEquals(newer.getAbsolutePath(), activity.adapter.groupItems.get(0).path);
        assertEquals(older.getAbsolutePath(), activity.adapter.groupItems.get(1).path);
        // With nothing selected, cleaning is disabled.
        assertFalse(activity.cleanButton.isEnabled());

        activity.findViewById(R.id.v_select_all_area).performClick();
        assertTrue(activity.cleanButton.isEnabled());
        activity.cleanButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ConfirmCleanScreenshotDialogFragment");
        // button1 is the dialog's positive button.
        confirm.getDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> activity.emptyView.getVisibility() == View.VISIBLE);

        assertFalse(older.exists());
        assertFalse(newer.exists());
        String[] binned = RecycleBinDirs.getScreenshotsDir(context).list();
        assertEquals(2, binned.length);
        try (Cursor rows = RecycleBinLogger.getInstance(context).repository.dbHelper.getReadableDatabase()
                .query("screenshot_recycle_bin", new String[]{"source_path"}, null, null, null, null, "source_path")) {
            assertEquals(2, rows.getCount());
            rows.moveToFirst();
            assertEquals(older.getAbsolutePath(), rows.getString(0));
        }
    }
}
