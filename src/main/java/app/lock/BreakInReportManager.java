/*
 * Counts wrong unlock attempts per key. Once a key reaches the configured threshold, it stores the
 * attempt's purpose, data and key and opens the camera. CameraErrorCallback then hands a taken
 * photo to BreakInPhotoSaver, which reads those pending fields. Reports live in the
 * break_in_report table: queryReports reads them newest first, and deleteReport removes a report
 * together with its photo. config must be set before any attempt is counted.
 */
package app.lock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import applock.data.AppLockDatabase;
import applock.data.BreakInReportDao;

import android.util.ArrayMap;

import app.core2.Logger;

import camera.CameraCapture;
import camera.CameraCaptureAlt;
import camera.PhotoCapture;

import java.io.File;

public final class BreakInReportManager {

    @SuppressLint("StaticFieldLeak")
    public static BreakInReportManager instance;
    public final Context context;
    public final PhotoCapture camera;
    public final BreakInReportDao reportDatabase;
    public final Handler handler;

    public String pendingKey;
    public String pendingData;
    public int pendingPurpose;

    public final int[] attemptLimits;
    public final ArrayMap<String, Integer> attemptCounts;
    public BreakInConfig config;

    public BreakInReportManager(Context context) {
        super();

        this.attemptLimits = new int[]{1, 2, 3, 5};
        this.attemptCounts = new ArrayMap<>();
        this.context = context.getApplicationContext();

        BreakInReportDao reportDao =
                new BreakInReportDao(
                        this.context,
                        AppLockDatabase.getInstance(this.context));

        this.reportDatabase = reportDao;
        // new Handler() binds to the looper of the thread that first calls getInstance, so that
        // thread must have one. BreakInPhotoSaver posts its broadcast to this handler.
        this.handler = new Handler();
        CameraErrorCallback cameraCallback = new CameraErrorCallback(this);

        // The MI 6 device model gets CameraCaptureAlt, which also takes the context; every other
        // model uses CameraCapture.
        if (Build.MODEL.equals("MI 6")) {
            this.camera = new CameraCaptureAlt(context, cameraCallback);
        } else {
            this.camera = new CameraCapture(cameraCallback);
        }

    }

    /**
     * Uses double-checked creation; the context from the first call is the one the manager keeps.
     */
    public static BreakInReportManager getInstance(Context context) {
        if (BreakInReportManager.instance == null) {
            synchronized (BreakInReportManager.class) {
                if (BreakInReportManager.instance == null) {
                    BreakInReportManager installer = new BreakInReportManager(context);
                    BreakInReportManager.instance = installer;
                }
            }
        }
        return BreakInReportManager.instance;
    }

    /**
     * Deletes the row first and removes the photo only if a row went away, so an unknown id leaves
     * files untouched. A photo that is already gone is not an error. A failed file delete is
     * logged, but the row stays deleted.
     */
    public final void deleteReport(long id, String photoPath) {
        SQLiteDatabase sqLiteDatabase = this.reportDatabase.dbHelper.getWritableDatabase();
        int deleted =
                sqLiteDatabase.delete(
                        "break_in_report",
                        "_id=?",
                        new String[]{String.valueOf(id)});

        if (deleted > 0) {
            File photoFile = new File(photoPath);
            if (photoFile.exists() && !photoFile.delete()) {
                String message = "Failed to delete file, " + photoFile.getAbsolutePath();
                LOG.error(message, null);
            }
        }
    }

    /**
     * Returns an open cursor over all columns, newest timestamp first, and the caller must close
     * it.
     */
    public final Cursor queryReports() {

        SQLiteDatabase sqLiteDatabase = this.reportDatabase.helper.getReadableDatabase();

        Cursor cursor = sqLiteDatabase.query("break_in_report", null, null, null, null, null,
                "timestamp DESC");

        return cursor;

    }

    public static final Logger LOG = Logger.create(BreakInReportManager.class);

    public final void onBreakInAttempt(int purpose, String key, String data) {

        BreakInConfig cfg = this.config;
        // When config is missing or disabled, attempts are not even counted.
        if (cfg == null || !cfg.enabled) return;

        // A new key starts at 1 and rises by one per call. Nothing in this method resets the
        // count, so once the threshold is reached, every later attempt opens the camera again.
        Integer count = (Integer) this.attemptCounts.get(key);
        if (count == null)
            this.attemptCounts.put(key, 1);
        else {
            ArrayMap<String, Integer> counts = this.attemptCounts;
            Integer value = count;
            ++value;
            counts.put(key, value);
        }

        Integer value = (Integer) this.attemptCounts.get(key);

        int countValue = value == null ? 0 : value;

        BreakInConfig cfg1 = this.config;

        // For example, with threshold 3, counts 1 and 2 return here, and the third and each later
        // attempt go on to the camera.
        if (countValue < (cfg1 != null ? cfg1.threshold : 1)) {

            return;

        }
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);


        LOG.info("start take a photo");

        Display display = windowManager.getDefaultDisplay();
        // The pending fields are set before openCamera so that the photo saver, which reads them
        // later, records this attempt.
        this.pendingPurpose = purpose;
        this.pendingData = data;
        this.pendingKey = key;
        camera.openCamera(display);

    }

    /**
     * Holds immutable settings: enabled controls whether attempts are counted at all, and
     * threshold is the count at which a photo is taken. A threshold of 0 or 1 photographs the
     * first attempt.
     */
    public static final class BreakInConfig {
        public final boolean enabled;
        public final int threshold;

        public BreakInConfig(boolean enabled, int threshold) {
            this.enabled = enabled;
            this.threshold = threshold;
        }
    }

}
