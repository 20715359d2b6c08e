package app.lock;

import android.graphics.Bitmap;

import camera.PhotoCapture;

/**
 * A taken photo is saved with its break-in report; camera failures are only logged and no report
 * is written for them.
 */
public final class CameraErrorCallback implements PhotoCapture.PhotoCallback {
    public final BreakInReportManager reportManager;

    public CameraErrorCallback(BreakInReportManager reportManager) {
        this.reportManager = reportManager;
    }

    @Override
    public final void onPhotoTaken(Bitmap bitmap) {
        new BreakInPhotoSaver(reportManager, bitmap).start();
    }

    @Override
    public final void onPhotoFailed(int errInt) {
        BreakInReportManager.LOG.error("Take a photo failed, errorCode: " + errInt, (Throwable) null);
    }

}
