/*
 * Opens a new delete-confirmation dialog through the activity's dialog helper on each click, under
 * the tag "DeleteConfirmDialogFragment".
 */
package fancy.lib.applock.ui.activity;

import android.view.View;

public final class DeleteConfirmClickListener implements View.OnClickListener {
    public final BreakInAlertListActivity activity;

    public DeleteConfirmClickListener(BreakInAlertListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BreakInAlertListActivity.ClearAlertsDialog deleteConfirmDialog = new BreakInAlertListActivity.ClearAlertsDialog();
        activity.dialogHelper.showDialog(deleteConfirmDialog, "DeleteConfirmDialogFragment");
    }
}
