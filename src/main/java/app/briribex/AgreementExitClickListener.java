/*
 * Handles an exit or close click for one of two screens, chosen by the integer action. Action 0
 * just finishes the antivirus agreement screen. Any other action treats the activity as the
 * license upgrade screen: during a trial period it finishes at once, otherwise it shows a
 * confirm-exit dialog instead of leaving.
 */
package app.briribex;

import android.view.View;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import fancy.lib.antivirus.ui.activity.AntivirusAgreementActivity;
import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;

import app.core2.Logger;
import app.core3.LicenseController;

public final class AgreementExitClickListener implements View.OnClickListener {
    private final int action;
    public final PresentableBaseActivity activity;

    public AgreementExitClickListener(PresentableBaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PresentableBaseActivity activity = this.activity;
        // The activity must be the subclass its action expects, or the cast throws
        // ClassCastException.
        switch (action) {
            case 0:
                AntivirusAgreementActivity antivirusAgreementActivity = (AntivirusAgreementActivity) activity;
                int defaultFlag = AntivirusAgreementActivity.DEFAULT_FLAG;

                antivirusAgreementActivity.finish();
                return;
            default:
                AppLicenseUpgradeActivity appLicenseUpgradeActivity = (AppLicenseUpgradeActivity) activity;
                Logger licenseLogger = AppLicenseUpgradeActivity.LOG;
                if (LicenseController.isInTrialPeriod(appLicenseUpgradeActivity)) {
                    appLicenseUpgradeActivity.finish();
                } else {
                    // Outside the trial the screen stays open, and leaving is left to the dialog.
                    new AppLicenseUpgradeActivity.ConfirmExitLicenseUpgradeDialogFragment().showSafely(appLicenseUpgradeActivity, "ConfirmExitLicenseUpgradeDialogFragment");
                }
                return;
        }
    }
}
