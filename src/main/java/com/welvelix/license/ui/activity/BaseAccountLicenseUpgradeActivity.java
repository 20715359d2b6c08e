/*
 * Extends the license upgrade screen for purchases tied to a signed-in account, reporting
 * LicenseSource.LOGIN as its filter. It intercepts the missing-token and invalid-token outcomes
 * from showSortOptions and setSortMode, showing a login toast and then either closing progress or
 * passing null to the presenter's showErrorMessage; other outcomes fall through to the base class.
 * When a license is already owned it opens a dialog whose buttons lead back to the presenter or to
 * ThreadUtils.
 */
package com.welvelix.license.ui.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.common.ThreadUtils;
import app.core2.TaskExecutor;
import app.licensedialog.LicenseDialogs;
import app.view.contract.MessageView;
import app.view.contract.ProgressView;

import fancybattery.clean.security.phonemaster.R;

import app.license.LicenseSource;

import app.billing.ResultCode;

public abstract class BaseAccountLicenseUpgradeActivity<P extends MessageView> extends BaseLicenseUpgradeActivity<P> implements
        ProgressView {

    @Override
    public final LicenseSource getDefaultFilter() {
        return LicenseSource.LOGIN;
    }

    @Override
    public final void showSortOptions(ResultCode result) {
        if (result == ResultCode.NO_USER_TOKEN) {
            Toast.makeText(getApplicationContext(), R.string.please_login_first, Toast.LENGTH_SHORT).show();
            // A missing token only closes the progress; an invalid one instead notifies the
            // presenter.
            dismissProgress();
        } else if (result == ResultCode.USER_TOKEN_INVALID) {
            Toast.makeText(getApplicationContext(), R.string.login_invalid,Toast.LENGTH_SHORT).show();
            presenter.get().showErrorMessage(null);
        } else {
            super.showSortOptions(result);
        }
    }

    @Override
    public final void setSortMode(int msgWhat) {
        // Codes 5 and 6 get the same handling as NO_USER_TOKEN and USER_TOKEN_INVALID above, but
        // with a long toast.
        if (msgWhat == 5) {
            Toast.makeText(this,getString(R.string.please_login_first),Toast.LENGTH_LONG).show();
            dismissProgress();
        } else if (msgWhat == 6) {
            Toast.makeText(this, getString(R.string.login_invalid),Toast.LENGTH_LONG).show();
            presenter.get().showErrorMessage(null);
        } else {
            super.setSortMode(msgWhat);
        }
    }

    @Override
    public final void showPackageName(String currentPackage) {
        AlreadyPurchasedLicenseDialogFragment dialogFragment = new AlreadyPurchasedLicenseDialogFragment();
        Bundle bundle = new Bundle();
        // The value is stored under the "account" key for the dialog to read.
        bundle.putString("account", currentPackage);
        dialogFragment.setArguments(bundle);
        dialogFragment.showSafely(this, "AlreadyPurchasedPlayIabLicenseDialogFragment");
    }

    public static class AlreadyPurchasedLicenseDialogFragment extends LicenseDialogs.AlreadyPurchasedDialog {

        @Override
        public final void onLoginAgain(String message) {
            BaseAccountLicenseUpgradeActivity activity = (BaseAccountLicenseUpgradeActivity) getActivity();
            // getActivity is null when the fragment is detached, so the click is dropped.
            if (activity == null) {
                return;
            }

            ((MessageView) activity.presenter.get()).showErrorMessage(message);
        }

        @Override
        public final void onContactUs() {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            // The activity is passed to ThreadUtils.clearActivity only when TaskExecutor reports
            // itself available.
            if (TaskExecutor.isAvailable()) {
                ThreadUtils.clearActivity(activity);
            }
        }
    }
}
