/*
 * Dialog button handler that closes the license upgrade screen hosting the confirm-exit fragment.
 */
package app.main.listener;

import android.content.DialogInterface;

import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;

public final class AppLicenseExitListener implements DialogInterface.OnClickListener {
    public final AppLicenseUpgradeActivity.ConfirmExitLicenseUpgradeDialogFragment activityRef;

    public AppLicenseExitListener(AppLicenseUpgradeActivity.ConfirmExitLicenseUpgradeDialogFragment fragment) {
        this.activityRef = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppLicenseUpgradeActivity activity = (AppLicenseUpgradeActivity) this.activityRef.getActivity();
        // getActivity() returns null once the fragment is detached, and the click then does
        // nothing instead of failing.
        if (activity != null) {
            activity.finish();
        }
    }
}
