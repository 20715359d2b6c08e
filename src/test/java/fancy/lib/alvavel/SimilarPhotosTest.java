package fancy.lib.alvavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import alvavel.hash.RecycleBinManager;
import app.compress.FakeMediaProvider;
import app.core3.FeatureRouter;
import app.core3.RecycleBinDirs;
import fancy.lib.alvavel.ui.activity.AlvaVelMainActivity;
import photo.task.CleanSimilarPhotosTask;
import recyclebin.PhotoFileItem;
import recyclebin.PhotoFolder;

/**
 * Similar photos: the scan groups photos taken close together whose DCT hashes are near, keeps the
 * sharpest one unselected, and the clean moves the others to the photo recycle bin.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimilarPhotosTest {
    private Context context;
    private File camera;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        shadowOf(context.getPackageManager()).setPackagesForUid(context.getApplicationInfo().uid, context.getPackageName());
        AppOpsManager ops = context.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Photos inserted below go to this provider through the MediaStore "media" authority.
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        // the native graphics runtime looks its NIO classes up once, on the main thread
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        assertTrue(camera.isDirectory() || camera.mkdirs());
    }

    /** A 64x64 JPEG: four blocks of grey, with an edge soft over {@code blur} pixels; EXIF DateTime when given. */
    private File photo(long id, String name, int blur, boolean invert, String dateTime) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // With blur 4 the edge at 32 ramps over x 28..36: fx = (x - 28) / 8, which is 0 at
                // 28, 0.5 at 32 and 1 at 36. Blur 0 gives a hard step.
                double fx = blur == 0 ? (x < 32 ? 0 : 1) : Math.min(1, Math.max(0, (x - 32 + blur) / (2.0 * blur)));
                double fy = blur == 0 ? (y < 32 ? 0 : 1) : Math.min(1, Math.max(0, (y - 32 + blur) / (2.0 * blur)));
                // Grey runs from 30 at the top left to 230 at the bottom right; the top right is
                // 170 and the bottom left 90. invert mirrors these, so the edges stay in place
                // while the tones flip.
                int g = (int) (30 + 200 * (fx * 0.7 + fy * 0.3));
                if (invert) g = 255 - g;
                bitmap.setPixel(x, y, 0xff000000 | (g << 16) | (g << 8) | g);
            }
        }
        File file = new File(camera, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        if (dateTime != null) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_DATETIME, dateTime);
            exif.saveAttributes();
        }
        // The media index row. _id must be unique per photo.
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("_data", file.getAbsolutePath());
        values.put("_size", file.length());
        values.put("width", 64);
        values.put("height", 64);
        values.put("title", name);
        values.put("mime_type", "image/jpeg");
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /**
     * Polls for up to 30 seconds of real time, running 50 ms of main-looper tasks and sleeping 5
     * ms per round.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(5); } catch (InterruptedException ignored) { }
        }
    }

    @Test
    public void groupsSimilarPhotosKeepsTheSharpestAndMovesTheOthersToTheRecycleBin() throws Exception {
        // sharp, soft and softer are one picture with 0, 4 and 8 pixels of edge blur, taken within
        // 5 seconds: the one group expected.
        File sharp = photo(1, "sharp.jpg", 0, false, "2024:05:01 10:00:00");
        File soft = photo(2, "soft.jpg", 4, false, "2024:05:01 10:00:02");
        File softer = photo(3, "softer.jpg", 8, false, "2024:05:01 10:00:05");
        File other = photo(4, "other.jpg", 0, true, "2024:05:01 10:00:30"); // taken close by, unlike
        File lone = photo(5, "lone.jpg", 0, false, "2024:05:01 12:00:00");   // like, but hours later
        File undated = photo(6, "undated.jpg", 0, false, null);             // no EXIF date: skipped

        // Any resumed activity can route to the feature.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(FeatureRouter.routeFeature("similar_photos", host, null)); // as the tools grid does
        AlvaVelMainActivity activity = Robolectric.buildActivity(AlvaVelMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits for either outcome, so an empty scan fails on the asserts below rather than by
        // timing out.
        waitFor(() -> activity.bottomBarView.getVisibility() == View.VISIBLE
                || activity.emptyView.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.bottomBarView.getVisibility());
        assertEquals(1, activity.photoAdapter.sections.size());
        PhotoFolder group = (PhotoFolder) activity.photoAdapter.getSection(0);
        assertEquals(3, group.photos.size());
        // The blur-0 photo counts as the sharpest.
        assertEquals(sharp, group.pickBestPhoto().file);
        // Selected: the group less the kept best photo.
        assertEquals(2, group.selectedPhotos.size());
        assertTrue(activity.keepBestCheckBox.isChecked());

        activity.cleanButton.performClick();
        // Lets the confirmation dialog show.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ConfirmCleanPhotosDialogFragment");
        confirm.getDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> activity.emptyView.getVisibility() == View.VISIBLE);

        assertTrue(sharp.exists());
        assertFalse(soft.exists());
        assertFalse(softer.exists());
        assertTrue(other.exists() && lone.exists() && undated.exists());
        // One bin file and one table row per moved photo.
        assertEquals(2, RecycleBinDirs.getAlvaVelDir(context).list().length);
        try (Cursor rows = new RecycleBinManager(context).recycleBinDao.dbHelper.getReadableDatabase()
                .query("photo_recycle_bin", null, null, null, null, null, null)) {
            assertEquals(2, rows.getCount());
        }
    }

    @Test
    public void cleaningHasTheMediaIndexRescanTheMovedPhotosPath() throws Exception {
        // The task is given its group directly, so an undated photo is enough here.
        File soft = photo(2, "soft.jpg", 4, false, null);
        PhotoFileItem item = new PhotoFileItem(soft);
        PhotoFolder group = new PhotoFolder("g");
        group.photos.add(item);
        // doWork runs on the test thread, so its effects are checked right after.
        new CleanSimilarPhotosTask(context, Arrays.asList(group), Collections.singleton(item)).doWork(null);

        assertFalse(soft.exists());
        // scanning the old path is what drops the moved photo from the media index
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(soft.getAbsolutePath()));
    }
}
