/*
 * Click listener whose type picks both the target's class and the action. Type 0 finishes a
 * WifiSecurityMainActivity, type 1 finishes a PrepareScanVirusActivity, and type 2 tells a
 * TaskResultFragment's host activity that the result is done. Any other type opens the license
 * upgrade screen from an AdsCardView.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core2.Logger;
import app.result.TaskResultFragment;
import fancy.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import fancy.lib.common.taskresult.view.AdsCardView;
import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

public final class FinishOrOpenClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public FinishOrOpenClickListener(Object object, int n) {
        this.type = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        int n = this.type;
        Object object = this.target;
        switch (n) {
            // Written first but taken only for types other than 0, 1 and 2. The string
            // "AdsCardView" is passed to start as the source name.
            default: {
                Context appContext = ((AdsCardView) object).appContext;
                // Without a context no screen is opened and the click does nothing.
                if (appContext != null) {
                    AppLicenseUpgradeActivity.start(appContext, "AdsCardView");
                }
                return;
            }
            case 2: {
                Fragment fragment = (TaskResultFragment) object;
                Logger log = TaskResultFragment.LOG;
                FragmentActivity activity = fragment.getActivity();
                // A detached fragment has a null activity, which fails instanceof, so such a click
                // is ignored, as it is when the host does not implement ResultDoneListener.
                if (!(activity instanceof TaskResultFragment.ResultDoneListener)) return;
                ((TaskResultFragment.ResultDoneListener) activity).onFinished();
                return;
            }
            case 1: {
                Activity activity = (PrepareScanVirusActivity) object;
                Logger log = PrepareScanVirusActivity.logger;
                activity.finish();
                return;
            }
            case 0:
        }
        // Reached only for type 0, which falls out of the switch.
        Activity activity = (WifiSecurityMainActivity) object;
        int mode = WifiSecurityMainActivity.ZERO;
        activity.finish();
    }
}
