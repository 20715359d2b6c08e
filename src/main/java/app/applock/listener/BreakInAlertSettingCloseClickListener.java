/*
 * Closes the break-in alert settings screen on click by finishing the activity supplied at
 * construction.
 */
package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.BreakInAlertSettingActivity;

public final class BreakInAlertSettingCloseClickListener implements View.OnClickListener {
    public final BreakInAlertSettingActivity activity;

    public BreakInAlertSettingCloseClickListener(BreakInAlertSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
