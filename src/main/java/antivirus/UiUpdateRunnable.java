package antivirus;

import com.google.android.material.button.MaterialButton;

import app.scan.view2.AntivirusView;
import billing.BillingClientWrapper;
import billingmodel.InventoryError;
import io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

/**
 * Runs one of several posted actions, chosen by {@code action}.
 */
public final class UiUpdateRunnable implements Runnable {
    public final int action;
    public final Object target;

    public UiUpdateRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        // Case 0 pushes the file-risk count and the final file-stage progress to the view.
        switch (action) {
            case 0: {
                VirusScanner vs = (VirusScanner) target;
                if (vs.presenter != null) {
                    int size = vs.fileRiskResults.size();
                    AntivirusView view = (AntivirusView) vs.presenter.presenter.view;
                    if (view != null) {
                        view.showFolderCount(size);
                        // Display state 4 at progress 100 gives 100 for a full scan and also 100
                        // otherwise.
                        view.showErrorCode(vs.presenter.progressCalculator.getProgressPercent(4, 100));
                    }
                }
                break;
            }
            case 1: {
                MaterialButton.a((MaterialButton) target);
                break;
            }
            case 2: {
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) target);
                break;
            }
            default: {
                ((BillingClientWrapper.DownloadTask) target).onError(InventoryError.BILLING_CONNECT_TIMEOUT);
                break;
            }
        }
    }
}
