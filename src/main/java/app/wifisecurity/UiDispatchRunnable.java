/*
 * Runnable posted by SslSplitScanner to the presenter's handler so its result reaches the view as
 * risk item step 4. Only index 0 is handled.
 */
package app.wifisecurity;


import app.wifi.ScanNameStatus;
import app.wifisecurity.view.WifiSecurityMainView;

import fancy.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;


public final class UiDispatchRunnable implements Runnable {
    public final int index;
    public final Object target;
    public final Object argument;

    public UiDispatchRunnable(final int index, final Object target, final Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0: {
                // The casts throw ClassCastException if target or argument has another type.
                WifiSecurityMainPresenter presenter = (WifiSecurityMainPresenter) this.target;
                ScanNameStatus status = (ScanNameStatus) argument;
                WifiSecurityMainView view = (WifiSecurityMainView) presenter.view;
                // If the view has been detached before this runs, the result is dropped.
                if (view != null) {
                    view.showRiskItemStep4(status);
                }
                break;
            }


        }
    }
}
