package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

import applock.data.AppLockDatabase;
import camera.CameraCapture;

/**
 * Break-in alerts: wrong attempts are counted per app, the front camera is used from the set
 * threshold on, and a photo taken is stored with its report (file and row); delete removes both.
 */
@RunWith(RobolectricTestRunner.class)
public class BreakInReportManagerTest {
    private Context context;
    private BreakInReportManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // A front-facing camera at index 0, so the manager has a camera to open; the first test
        // expects cameraId 0 once it opens.
        ShadowCamera.addCameraInfo(0, front);
        // Both singletons are cleared so each test builds a fresh manager and database, not one
        // left over from an earlier test.
        BreakInReportManager.instance = null;
        AppLockDatabase.instance = null;
        manager = BreakInReportManager.getInstance(context);
    }

    @After
    public void tearDown() {
        BreakInReportManager.instance = null;
        AppLockDatabase.instance = null;
    }

    private int reportCount() {
        Cursor cursor = manager.queryReports();
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /**
     * The report arrives only after main-looper work runs, so this idles and sleeps in turns until
     * count rows exist, giving up after five seconds.
     */
    private void waitForReports(int count) {
        long end = System.currentTimeMillis() + 5000;
        while (reportCount() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle even after a timeout, so pending main-thread work has run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    @Test
    public void wrongAttemptsFromThresholdTakePhotoAndStoreReport() {
        manager.config = new BreakInReportManager.BreakInConfig(true, 2);
        CameraCapture capture = (CameraCapture) manager.camera;

        manager.onBreakInAttempt(2, "com.example.chat", "1111");
        // One wrong PIN is below the threshold of two: the camera stays closed.
        assertEquals(-1, capture.cameraId);

        manager.onBreakInAttempt(2, "com.example.chat", "2222");
        // The second one opens the front camera; the picture the device takes is handed over.
        assertEquals(0, capture.cameraId);
        capture.rotation = 0;
        capture.deliver(photo());
        waitForReports(1);

        Cursor cursor = manager.queryReports();
        try {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals("com.example.chat", cursor.getString(cursor.getColumnIndexOrThrow("package_name")));
            assertEquals("2222", cursor.getString(cursor.getColumnIndexOrThrow("wrongly_attempt_code")));
            assertEquals(2, cursor.getInt(cursor.getColumnIndexOrThrow("locking_type")));
            assertEquals(1, cursor.getInt(cursor.getColumnIndexOrThrow("is_new")));
            String path = cursor.getString(cursor.getColumnIndexOrThrow("photo_path"));
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            File file = new File(path);
            assertTrue(file.exists());
            assertTrue(file.length() > 0);

            // Delete takes both the row id and the photo path; the row and the file go together.
            manager.deleteReport(id, path);
            assertEquals(0, reportCount());
            assertFalse(file.exists());
        } finally {
            cursor.close();
        }
    }

    @Test
    public void attemptsAreCountedPerAppAndIgnoredWhenOff() {
        manager.config = new BreakInReportManager.BreakInConfig(false, 1);
        manager.onBreakInAttempt(1, "com.example.bank", null);
        // With the feature off nothing is counted; there is no entry at all, not even 0.
        assertNull(manager.attemptCounts.get("com.example.bank"));

        manager.config = new BreakInReportManager.BreakInConfig(true, 3);
        manager.onBreakInAttempt(1, "com.example.bank", null);
        manager.onBreakInAttempt(1, "com.example.bank", null);
        manager.onBreakInAttempt(2, "com.example.mail", "0000");
        // Counts are kept per package: bank 2, mail 1. Neither reaches the threshold of 3, so the
        // camera is never opened.
        assertEquals(Integer.valueOf(2), manager.attemptCounts.get("com.example.bank"));
        assertEquals(Integer.valueOf(1), manager.attemptCounts.get("com.example.mail"));
        assertEquals(-1, ((CameraCapture) manager.camera).cameraId);
    }

    @Test
    public void cameraFailureWritesNoReport() {
        manager.config = new BreakInReportManager.BreakInConfig(true, 1);
        // The emulated camera returns an empty picture, which cannot be decoded: no report.
        manager.onBreakInAttempt(1, "com.example.chat", null);
        assertNotNull(manager.camera);
        // Lets any main-thread handling of the failed capture run before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, reportCount());
    }
}
