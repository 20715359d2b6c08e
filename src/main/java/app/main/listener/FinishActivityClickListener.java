/*
 * Closes one of two screens on click, chosen by mode. Mode 0 finishes the activity as a
 * PrivacyActivity, and any other value finishes it as a CommonAnimGuideEnableDialogActivity.
 */
package app.main.listener;

import android.view.View;

import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;
import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import fancy.lib.main.ui.activity.PrivacyActivity;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final int mode;

    public final PresentableBaseActivity activity;

    public FinishActivityClickListener(PresentableBaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        PresentableBaseActivity activity = this.activity;
        // The activity passed in must match the mode given to the constructor, or onClick throws
        // ClassCastException.
        switch (mode) {
            case 0:
                ((PrivacyActivity) activity).finish();
                return;
            default:
                ((CommonAnimGuideEnableDialogActivity) activity).finish();
                return;
        }
    }
}
