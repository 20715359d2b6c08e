/*
 * On click, creates an AppUpdateManager from the fragment's context and calls completeUpdate. The
 * returned task is not observed, and requireContext throws if the fragment is detached.
 */
package update;

import android.view.View;

import com.welvelix.common.appupdate.FlexibleUpdateByGpDialogActivity;

public final class UpdateClickListener implements View.OnClickListener {
    public final FlexibleUpdateByGpDialogActivity.FlexibleUpdateByGpDialogFragment dialog;

    public UpdateClickListener(FlexibleUpdateByGpDialogActivity.FlexibleUpdateByGpDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(dialog.requireContext()).completeUpdate();
    }
}
