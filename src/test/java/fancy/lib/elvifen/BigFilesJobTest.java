package fancy.lib.elvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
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
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.elvifen.list.ElviFenAdapter;
import fancy.lib.elvifen.model.FileInfo;
import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;
import filefinder.BigFileFinder;

/**
 * Big files, as the tools route opens it: files of 10 MB and more on the external storage are
 * listed biggest first; a file picked through its check box and confirmed is deleted, the rest
 * stays.
 */
@RunWith(RobolectricTestRunner.class)
public class BigFilesJobTest {
    private static final int MB = 1024 * 1024;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Drops a finder left by an earlier test, so this scan starts from this test's files.
        BigFileFinder.instance = null;
        // Media store queries from the screen go to this in-memory provider.
        Robolectric.setupContentProvider(FilesProvider.class, MediaStore.AUTHORITY);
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

    /** A sparse file of the given length: its size counts, no bytes are written. */
    private static File file(String dir, String name, long length) throws IOException {
        File d = new File(Environment.getExternalStorageDirectory(), dir);
        assertTrue(d.isDirectory() || d.mkdirs());
        File f = new File(d, name);
        // "rw" creates the file if it is absent.
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(length);
        }
        return f;
    }

    /** The media store row the device's scanner makes for a file. */
    private void index(File f, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.DATA, f.getAbsolutePath());
        values.put(MediaStore.Files.FileColumns.SIZE, f.length());
        values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, f.getName());
        // lastModified is in ms; the column holds seconds.
        values.put(MediaStore.Files.FileColumns.DATE_MODIFIED, f.lastModified() / 1000);
        values.put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType);
        assertNotNull(app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values));
    }

    /** Test input: the media store's files table as the device's scanner fills it. */
    public static class FilesProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path makes an in-memory database, which lives as long as the provider.
            db = SQLiteDatabase.create(null);
            // Column names match MediaStore.Files.FileColumns, so selections and projections built
            // on those constants work here.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER,"
                    + " _display_name TEXT, date_modified INTEGER, mime_type TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored: every uri maps to the one table, with no grouping.
            return db.query("files", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // db.insert gives the new row id, or -1 if the row is not stored; either one is
            // appended to the uri.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("files", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("files", values, selection, args);
        }
    }

    /**
     * Idles first, so a dialog shown by a posted task already exists.
     */
    private static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsBigFilesAndDeletesThePickedOne() throws IOException {
        File movie = file("Movies", "holiday.mp4", 30L * MB);
        File backup = file("Download", "backup.zip", 12L * MB);
        // 30 MB and 12 MB reach the 10 MB limit; 2 MB does not.
        File small = file("Download", "photo.jpg", 2L * MB);

        index(movie, "video/mp4");
        index(backup, "application/zip");
        index(small, "image/jpeg");
        ScanElviFenActivity activity = Robolectric.buildActivity(ScanElviFenActivity.class,
                new Intent(app, ScanElviFenActivity.class)).setup().get();
        ElviFenAdapter adapter = activity.adapter;
        waitFor(() -> adapter.files != null && activity.scanState != 2
                && activity.fileListView.getVisibility() == View.VISIBLE);

        // photo.jpg is below the limit and is left out.
        assertEquals(2, adapter.getItemCount());
        List<String> paths = new ArrayList<>();
        for (Object o : adapter.visibleFiles) {
            paths.add(((FileInfo) o).path);
        }
        // Biggest first: 30 MB before 12 MB.
        assertEquals(movie.getAbsolutePath(), paths.get(0));
        assertEquals(backup.getAbsolutePath(), paths.get(1));
        // Nothing picked yet: the delete button is off.
        assertFalse(activity.deleteButton.isEnabled());

        // The check box of the second row asks first, then picks the file.
        activity.fileListView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Without a measure and layout the list binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        activity.fileListView.layout(0, 0, 1080, 1920);
        ElviFenAdapter.FileViewHolder row = (ElviFenAdapter.FileViewHolder)
                activity.fileListView.findViewHolderForAdapterPosition(1);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1, 1) inside the box brings up the confirm dialog; no UP event
        // is sent.
        row.checkBox.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmed row, backup.zip, is the one picked.
        assertEquals(1, adapter.selectedFiles.size());
        assertTrue(activity.deleteButton.isEnabled());

        activity.deleteButton.performClick();
        // A second dialog confirms the delete.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion finishes off the main thread; the list drops from 2 rows to 1.
        waitFor(() -> adapter.getItemCount() == 1);

        assertFalse(backup.exists());
        assertTrue(movie.exists());
        assertTrue(small.exists());
        assertEquals(movie.getAbsolutePath(), ((FileInfo) adapter.visibleFiles.get(0)).path);
        // The deleted file was the only one picked, so nothing is left picked and the button is
        // off again.
        assertFalse(activity.deleteButton.isEnabled());
    }
}
