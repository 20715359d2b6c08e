/*
 * Click handler with two uses picked by type. Type 0 is the exit control of the antivirus main
 * screen: while a scan runs it asks for confirmation in a dialog, and otherwise it finishes the
 * screen. Any other value cancels the suggestion to ignore battery optimization by closing that
 * dialog and logging the cancellation.
 */
package app.briribex;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fancy.lib.antivirus.ui.activity.AntivirusMainActivity;
import fancy.lib.main.ui.activity.BaseMainActivity;

import analytics.Analytics;
import app.core2.Logger;

public final class ExitOrBatteryClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ExitOrBatteryClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AntivirusMainActivity mainActivity = (AntivirusMainActivity) this.target;
                // Static read; only touches the activity class.
                Logger logger = AntivirusMainActivity.logger;
                // The scanning flag decides whether leaving needs confirmation, so a running scan
                // is not ended by a single tap.
                if (mainActivity.scanning) {
                    new AntivirusMainActivity.ConfirmExitScanDialog().showDialog(mainActivity, "ConfirmExitScanDialogFragment");
                } else {
                    mainActivity.finish();
                }

                break;

            default:
                BaseMainActivity.SuggestIgnoreBatteryOptimizationDialogFragment dialog = (BaseMainActivity.SuggestIgnoreBatteryOptimizationDialogFragment) this.target;
                FragmentActivity activity = dialog.getActivity();
                // Dismissing needs the host activity; if the fragment is detached the dialog is
                // left as is, but the event below is still sent.
                if (activity != null) {
                    dialog.dismissSafely(activity);
                }

                // Logged as PER_IgnoreBattery with the pairs result/canceled and from/MainUI, on
                // every click of this branch.
                Analytics.getInstance().sendEvent("PER_IgnoreBattery", maps.MapUtils.mapOf("result", "canceled", "from", "MainUI"));
                break;
        }

    }
}
