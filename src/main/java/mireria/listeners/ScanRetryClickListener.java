/*
 * Click handler on the usage-access dialog. It dismisses the dialog and, when built with the flag
 * set, starts junk cleaning in the hosting scan activity.
 */
package mireria.listeners;

import android.view.View;

import fancy.lib.mireria.ui.activity.ScanJunkActivity;
import fancy.lib.mireria.ui.activity.ScanJunkActivity.GrantUsageAccessDialogFragment;

import app.core2.Logger;

public final class ScanRetryClickListener implements View.OnClickListener {
    public final GrantUsageAccessDialogFragment holder;
    /**
     * Fixed at construction; when false, the click only dismisses the dialog.
     */
    public final boolean shouldShowProgress;

    public ScanRetryClickListener(GrantUsageAccessDialogFragment fragment, boolean z) {
        this.holder = fragment;
        this.shouldShowProgress = z;
    }

    @Override
    public final void onClick(View view) {
        GrantUsageAccessDialogFragment holder = this.holder;
        ScanJunkActivity scanJunkActivity = (ScanJunkActivity) holder.getActivity();
        // A fragment with no activity has nothing to dismiss or start, so the click is ignored.
        if (scanJunkActivity == null) {
            return;
        }
        // The dialog is dismissed before cleaning starts.
        holder.dismissSafely(scanJunkActivity);
        if (this.shouldShowProgress) {
            Logger logger = ScanJunkActivity.LOG;
            scanJunkActivity.startCleanJunk();
        }
    }
}
