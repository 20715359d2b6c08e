/*
 * Runnable posted to the presenter's handler so a scan result reaches the view as risk item step
 * 3. Index 0 is the only handled case, and any other index does nothing.
 */
package app.wifisecurity;



import app.wifi.ScanNameStatus;
import app.wifisecurity.view.WifiSecurityMainView;

import fancy.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;


public final class DispatchRunnable implements Runnable {
    public final int index;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int index, Object target, Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0: {
                WifiSecurityMainPresenter presenter = (WifiSecurityMainPresenter) this.target;
                ScanNameStatus status = (ScanNameStatus) argument;
                WifiSecurityMainView view = (WifiSecurityMainView) presenter.view;
                // The view may be detached by the time this runs, so a null view drops the result
                // without error.
                if (view != null) {
                    view.showRiskItemStep3(status);
                }
                break;
            }



        }
    }
}
