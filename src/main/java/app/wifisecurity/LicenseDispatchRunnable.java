/*
 * Runnable whose index picks one of three unrelated actions on target and argument. Index 0 shows
 * a scan result as risk item step 1, and index 1 passes an ApiException to a purchase callback's
 * onError. Any other index refreshes an account license presenter and runs a TaskRunnable built
 * from it. NetAccessScanner posts it with index 0.
 */
package app.wifisecurity;

import com.welvelix.license.ui.presenter.BaseAccountLicenseUpgradePresenter;

import app.api.ApiException;
import app.briribex.TaskRunnable;
import app.core2.AppContext;
import app.purchase.PurchaseController;
import app.wifi.ScanNameStatus;
import app.wifisecurity.view.WifiSecurityMainView;

import fancy.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

public final class LicenseDispatchRunnable implements Runnable {
    public final int index;
    public final Object target;
    public final Object argument;

    public LicenseDispatchRunnable(int index, Object target, Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0: {
                WifiSecurityMainPresenter presenter = (WifiSecurityMainPresenter) this.target;
                ScanNameStatus status = (ScanNameStatus) argument;
                WifiSecurityMainView view = (WifiSecurityMainView) presenter.view;
                if (view != null) {
                    view.showRiskItemStep1(status);
                }
                return;
            }

            case 1: {
                ((PurchaseController.PurchaseCallback) this.target).onError(((ApiException) this.argument));
                return;
            }

            default: {
                TaskRunnable runnable;
                BaseAccountLicenseUpgradePresenter licenseUpgradePresenter = (BaseAccountLicenseUpgradePresenter) this.target;
                String json = (String) this.argument;
                int stateCode = BaseAccountLicenseUpgradePresenter.DEFAULT_STATE;
                runnable = new TaskRunnable(licenseUpgradePresenter, json);

                // The account state is refreshed before the task is queued, and AppContext.execute
                // receives the runnable built from the presenter and the JSON string.
                licenseUpgradePresenter.refreshAccountState();
                AppContext.execute(runnable);
                return;
            }
        }
    }
}
