/*
 * A click listener that dismisses the FlexibleUpdateByGpDialogFragment it was given, closing the
 * flexible-update prompt without completing the update.
 */
package update;

import android.view.View;

import com.welvelix.common.appupdate.FlexibleUpdateByGpDialogActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final FlexibleUpdateByGpDialogActivity.FlexibleUpdateByGpDialogFragment dialog;

    public DismissClickListener(FlexibleUpdateByGpDialogActivity.FlexibleUpdateByGpDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
