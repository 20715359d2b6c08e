/*
 * Runnable that WifiAuthScanner posts to the presenter's handler so the Wi-Fi authentication
 * result reaches the view as risk item step 2. Only index 0 does anything.
 */
package app.wifisecurity;

import app.wifi.ScanNameStatus;
import app.wifisecurity.view.WifiSecurityMainView;

import fancy.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

public final class PresenterDispatchRunnable implements Runnable {
    public final int index;
    public final Object target;
    public final Object argument;

    public PresenterDispatchRunnable(final int index, final Object target, final Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0: {
                // Target must be the presenter and argument a ScanNameStatus, or these casts throw
                // ClassCastException.
                WifiSecurityMainPresenter presenter = (WifiSecurityMainPresenter) this.target;
                ScanNameStatus status = (ScanNameStatus) argument;
                WifiSecurityMainView view = (WifiSecurityMainView) presenter.view;
                // A detached view means the result is dropped without error.
                if (view != null) {
                    view.showRiskItemStep2(status);
                }
                break;
            }

        }
    }
}
