/*
 * Leaves edit mode on the break-in alert list when the bound view is clicked, by calling
 * setEditMode(false) on the activity given at construction.
 */
package app.applock.listener;

import android.view.View;

import app.core2.Logger;
import fancy.lib.applock.ui.activity.BreakInAlertListActivity;

public final class BreakInAlertListClickListener implements View.OnClickListener {
    public final BreakInAlertListActivity activity;

    public BreakInAlertListClickListener(BreakInAlertListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger logger = BreakInAlertListActivity.LOG;
        activity.setEditMode(false);
    }
}
