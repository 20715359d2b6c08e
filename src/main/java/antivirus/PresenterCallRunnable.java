/*
 * A posted action that, for code 0, tells the scanner's view to show the file-scan step; any other
 * code does nothing.
 */
package antivirus;

import app.scan.view2.AntivirusView;

/**
 * Runs one of several posted actions, chosen by {@code action}.
 */
public final class PresenterCallRunnable implements Runnable {
    public final int action;
    public final Object target;

    public PresenterCallRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                VirusScanner vs = (VirusScanner) target;
                // Skipped when no presenter is attached or the view has been detached.
                if (vs.presenter != null) {
                    AntivirusView view = (AntivirusView) vs.presenter.presenter.view;
                    if (view != null) {
                        view.showFileScanStep();
                    }
                }
                break;
            }
        }
    }
}
