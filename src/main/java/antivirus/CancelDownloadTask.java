package antivirus;

import app.scan.view2.AntivirusView;

/**
 * Runs one of several posted actions, chosen by {@code action}.
 */
public final class CancelDownloadTask implements Runnable {
    public final int action;
    public final Object target;

    public CancelDownloadTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                // The device checks are done: the process stage shows its risk count and the
                // virus stage begins.
                VirusScanner vs = (VirusScanner) target;
                // Nothing is shown when the scanner has no presenter or that presenter holds no
                // view.
                if (vs.presenter != null) {
                    AntivirusView view = (AntivirusView) vs.presenter.presenter.view;
                    if (view != null) {
                        // The risk count is the size of virusResults when this runs.
                        view.finishProcessScan(vs.virusResults.size());
                        view.setScanProgress(vs.presenter.progressCalculator.getProgressPercent(1, 100));
                        view.showVirusScanStep();
                    }
                }
                break;
            }
            case 2:
                // Billing connected: the task that waited for the connection runs now.
                ((billing.BillingClientWrapper.DownloadTask) target).onSuccess();
                break;
            // Every other action, including 1, does nothing.
            default:
                break;
        }
    }
}
