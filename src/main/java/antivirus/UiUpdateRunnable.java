/*
 * A posted action chosen by code. Code 0 shows the final file-risk count and fills the bar to the
 * end of stage 4. Any other code reports BILLING_CONNECT_TIMEOUT to a billing download task, so
 * the target must be of that type.
 */
package antivirus;


import app.scan.view2.AntivirusView;
import billing.BillingClientWrapper;
import mo.InventoryError;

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
        switch (action) {
            case 0: {
                VirusScanner vs = (VirusScanner) target;
                // Repeats the completion branch of FileScanResultRunnable without needing a scan
                // result.
                if (vs.presenter != null) {
                    int size = vs.fileRiskResults.size();
                    AntivirusView view = (AntivirusView) vs.presenter.presenter.view;
                    if (view != null) {
                        view.updateFileScanProgress(size);
                        // Stage 4 at 100 gives 100 on both full and quick scans.
                        view.setScanProgress(vs.presenter.progressCalculator.getProgressPercent(4, 100));
                    }
                }
                break;
            }
            default: {
                ((BillingClientWrapper.DownloadTask) target).onError(InventoryError.BILLING_CONNECT_TIMEOUT);
                break;
            }
        }
    }
}
