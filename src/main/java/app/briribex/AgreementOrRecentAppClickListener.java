/*
 * Handles clicks for the antivirus agreement screen and the recent-apps screen, chosen by the
 * integer action. Action 0 flips the agreement check box and keeps the continue button enabled
 * exactly when the box is checked. Any other action opens the usage access settings and records an
 * ad load start time. It then schedules a follow-up task on AppContext.handler one minute later.
 */
package app.briribex;

import android.view.View;

import com.ironsource.mj_2;

import fancy.lib.antivirus.ui.activity.AntivirusAgreementActivity;
import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.common.ui.view.ImageCheckBox;
import fancy.lib.recentapp.ui.activity.RecentAppMainActivity;

import ads3.AdMediationManager;
import app.core2.AppContext;
import app.permission2.PermissionHelper;

public final class AgreementOrRecentAppClickListener implements View.OnClickListener {
    private final int action;
    public final AppBaseActivity activity;

    public AgreementOrRecentAppClickListener(AppBaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AppBaseActivity activity = this.activity;
        switch (action) {
            case 0:
                AntivirusAgreementActivity antivirusAgreementActivity = (AntivirusAgreementActivity) activity;
                ImageCheckBox checkBox = antivirusAgreementActivity.checkBox;
                boolean checked = checkBox.checked;
                // A checked box becomes unchecked and disables Continue; an unchecked box becomes
                // checked and enables it, so Continue is usable only while the box is ticked.
                if (checked) {
                    checkBox.setChecked(false);
                    antivirusAgreementActivity.continueButton.setEnabled(false);
                } else {
                    checkBox.setChecked(true);
                    antivirusAgreementActivity.continueButton.setEnabled(true);
                }

                return;
            default:
                RecentAppMainActivity recentAppMainActivity = (RecentAppMainActivity) activity;
                int defaultCode = RecentAppMainActivity.DEFAULT_CODE;
                PermissionHelper.openUsageAccessSettings(recentAppMainActivity,
                        273,
                        true);
                AdMediationManager.getInstance().getClass();
                AdMediationManager.markLoadStartTime();
                androidx.fragment.app.e0_2 usageTarget = new androidx.fragment.app.e0_2();
                mj_2 delayedTask = new mj_2(3, usageTarget, "Usage");
                // 60000 ms is one minute. The task runs on the thread behind AppContext.handler,
                // and postDelayed does not cancel it if this activity finishes first.
                AppContext.handler.postDelayed(delayedTask, 60000);
                return;
        }
    }


}
