package app.lock;

import camera.PhotoCapture;

/**
 * Only logs camera failures; no report is written for them.
 */
public final class CameraErrorCallback implements PhotoCapture.PhotoCallback {
    public final BreakInReportManager reportManager;

    public CameraErrorCallback(BreakInReportManager reportManager) {
        this.reportManager = reportManager;
    }

    public final void onPhotoFailed(int errInt) {
        BreakInReportManager.LOG.error("Take a photo failed, errorCode: " + errInt, (Throwable) null);
    }

}
