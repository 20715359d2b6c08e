package ads;

import app.scan.view2.ScanResultView;
import fancy.lib.antivirus.ui.presenter.AntivirusAppsPresenter;
import fancy.lib.common.avengine.model.ScanResult;

/**
 * Runs one of several posted actions, chosen by {@code kind}.
 */
public final class AdmobAdListener implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public AdmobAdListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Only kind 2 does work. Other kinds are ignored silently, unlike the click listeners,
        // which throw.
        switch (kind) {
            case 2: {
                // The single-app scan result, held back until the scan has shown for a while.
                AntivirusAppsPresenter.ScanTaskListener listener = (AntivirusAppsPresenter.ScanTaskListener) target;
                // The view is cast to ScanResultView. When it is null (no view attached), the
                // result is dropped.
                ScanResultView view = (ScanResultView) listener.presenter.view;
                if (view != null) {
                    view.onScanResult((ScanResult) argument);
                }
                break;
            }
            default:
                break;
        }
    }
}
