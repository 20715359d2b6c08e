/*
 * Runnable whose index picks an action: 0 runs a scan task with the given callback, and 2 copies a
 * LongPair into ToolbarService's static fields and refreshes the service. Other indices, including
 * 1, do nothing.
 */
package app.wifisecurity;



import app.core2.Logger;
import util.LongPair;

import fancy.lib.toolbar.service.ToolbarService;
import fancy.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;


public final class ServiceDispatchRunnable implements Runnable {
    public final int index;
    public final Object target;
    public final Object argument;

    public ServiceDispatchRunnable(int index, Object target, Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0: {
                ((WifiSecurityMainPresenter.ScanTask) this.target).scan((WifiSecurityMainPresenter.ScanCallback) this.argument);
                return;
            }


            case 2: {
                ToolbarService service = (ToolbarService) this.target;
                LongPair pair = (LongPair) this.argument;
                Logger toolbarLogger = ToolbarService.logger;
                service.getClass();
                // These static fields are shared across all ToolbarService instances, and both are
                // set before refresh is called.
                ToolbarService.firstValue = pair.first;
                ToolbarService.secondValue = pair.second;
                service.refresh();
                break;
            }


        }
    }
}
