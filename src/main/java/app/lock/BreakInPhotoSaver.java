/*
 * Saves a break-in photo on a background thread. run writes the bitmap as a PNG into the app's
 * external Pictures/BreakInReports folder, then records a BreakInReport row with the manager's
 * pending purpose, data and key. After that it posts to the manager's handler, which sends a local
 * BreakInAlertsAdded broadcast. The pending fields are read when run executes, so at that point
 * they must still describe the attempt the photo belongs to.
 */
package app.lock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import applock.data.BreakInReportDao;

import util.IoUtils;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class BreakInPhotoSaver extends Thread {

    public final BreakInReportManager manager;
    public final Bitmap bitmap;

    public BreakInPhotoSaver(BreakInReportManager reportManager, Bitmap bitmap) {
        super();

        this.manager = reportManager;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        FileOutputStream outputStream = null;
        BreakInReportManager reportManager = this.manager;
        Bitmap bitmap = this.bitmap;
        File reportsDir =
                new File(
                        reportManager.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        "BreakInReports");
        File photoFile = null;

        // mkdirs is tried only when the folder is missing. If it fails, photoFile stays null and
        // the save is skipped with an error.
        if (!reportsDir.exists() && !reportsDir.mkdirs()) {
            BreakInReportManager.LOG.error("Failed to create directory", null);
        } else {
            // Locale.US keeps the timestamp digits ASCII whatever the device language. The
            // resulting name is PS_ plus the time, with no file extension.
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                    .format(new Date());

            String filePath = reportsDir.getPath();
            StringBuilder sb = new StringBuilder();
            sb.append(filePath);
            photoFile = new File(sb.append(File.separator).append("PS_").append(time).toString());

        }

        if (photoFile == null) {
            BreakInReportManager.LOG.error("Error creating media file, check storage permissions.", null);
            return;
        } else {
            try {
                outputStream = new FileOutputStream(photoFile);
                // The quality value 100 has no effect for lossless PNG. The bitmap is recycled
                // right after compressing, so no other code may draw it once it is handed to this
                // thread.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                bitmap.recycle();
                // The report row is written only after the file is saved, so an exception before
                // this point leaves no row.
                BreakInReportDao.BreakInReport report = new BreakInReportDao.BreakInReport();
                report.photoPath = photoFile.getAbsolutePath();
                report.timestamp = System.currentTimeMillis();
                report.lockingType = reportManager.pendingPurpose;
                report.wrongAttemptCode = reportManager.pendingData;
                report.packageName = reportManager.pendingKey;
                reportManager.reportDatabase.insert2(report);
            } catch (FileNotFoundException e) {
                BreakInReportManager.LOG.error("File not found, ", e);
            } catch (Exception e) {
                BreakInReportManager.LOG.error("Exception happens, ", e);
            } finally {
                // Runs on every path out of the try, including when opening the stream failed.
                IoUtils.closeQuietly(outputStream);

            }
        }

        // The broadcast is sent from the handler's thread, not from this worker. It is posted
        // whether or not writing succeeded, but not when the folder could not be made, because
        // that path returns earlier.
        this.manager.handler.post(
                new Runnable() {
                    @Override
                    public final void run() {
                        Intent intent = new Intent("BreakInAlertsAdded");
                        LocalBroadcastManager.getInstance(manager.context).
                                sendBroadcast(intent);
                    }
                });
    }

}
