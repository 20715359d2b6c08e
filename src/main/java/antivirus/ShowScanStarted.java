package antivirus;

import app.scan.view2.AntivirusView;

/**
 * Runs one of several posted actions, chosen by {@code action}.
 */
public final class ShowScanStarted implements Runnable {
    public final int action;
    public final Object target;

    public ShowScanStarted(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                // The scan has started: the scan icon turns and the process stage counts up.
                VirusScanner vs = (VirusScanner) target;
                // Nothing starts when the scanner has no presenter or that presenter holds no
                // view.
                if (vs.presenter != null) {
                    AntivirusView view = (AntivirusView) vs.presenter.presenter.view;
                    if (view != null) {
                        // The icon animation starts before the progress count.
                        view.startScanAnimation();
                        view.startProgressAnimation();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
