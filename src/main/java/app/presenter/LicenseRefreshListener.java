/*
 * Reacts to license refresh events for the main presenter: failures are only logged, and status
 * changes switch the presenter's view between content and empty states.
 */
package app.presenter;

import app.view.contract2.ScanResultView;

import fancy.battery.ui.presenter.MainPresenter;

import io.LicenseCallback;

import app.license.LicenseChangeType;

public final class LicenseRefreshListener  implements LicenseCallback {

    public LicenseRefreshListener(MainPresenter mainpresenter)
    {
        presenter = mainpresenter;
    }

    @Override
    public final void onRefreshLicenseFailed(int i, String s, String s1)
    {
        // Logs the SKU group and the error code; the third argument is not used.
        MainPresenter.logger.log((new StringBuilder("==> onRefreshLicenseFailed, skuGroup: ")).append(s).append(", errorCode:").append(i).toString());
    }

    @Override
    public final void onLicenseStatusChanged(String s, LicenseChangeType licensechangetype, String s1)
    {
        MainPresenter mainpresenter = presenter;
        ScanResultView scanResultView = (ScanResultView)mainpresenter.view;
        // No attached view means there is nothing to update.
        if(scanResultView == null)
            return;
        // Each of the four downgrade kinds shows content; UPGRADE shows the empty state, and any
        // other type changes nothing.
        if(licensechangetype == LicenseChangeType.DOWNGRADE_LIFE_TIME_TO_FREE || licensechangetype == LicenseChangeType.DOWNGRADE_SUBS_EXPIRED || licensechangetype == LicenseChangeType.DOWNGRADE_SUBS_PAUSED || licensechangetype == LicenseChangeType.DOWNGRADE_OTHER_REASON)
        {
            licensechangetype.ordinal();
            scanResultView.showContent();
            return;
        }
        if(licensechangetype == LicenseChangeType.UPGRADE)
            scanResultView.showEmpty();
    }

    public final MainPresenter presenter;
}
