/*
 * Handles clicks for three unrelated owners, chosen by the type code. Type 0 finishes a
 * PushDeveloperActivity, type 1 finishes a FlexibleUpdateByGpDialogActivity, and any other type
 * treats the target as a p_2.
 */
package app.devtools.listeners;

import android.view.View;

import com.welvelix.common.appupdate.FlexibleUpdateByGpDialogActivity;

import fancy.lib.main.ui.activity.developer.PushDeveloperActivity;

import io.bidmachine.R;

import ug.p_2;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int type;
    /**
     * Typed as Object so one class serves all three owners. Each branch casts it, so type and
     * target must agree.
     */
    public final Object target;

    public MultiActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        switch (type) {
            case 0: {
                PushDeveloperActivity activity = (PushDeveloperActivity) this.target;

                activity.finish();

                break;
            }
            case 1: {
                FlexibleUpdateByGpDialogActivity activity = (FlexibleUpdateByGpDialogActivity)
                        this.target;

                activity.finish();

                break;
            }
            default: {
                p_2 controller = (p_2) this.target;

                // g is called on every click in this branch. q starts only for the
                // exo_overflow_show view and r only for exo_overflow_hide; any other id starts
                // neither.
                controller.g();
                if (view.getId() == R.id.exo_overflow_show) {
                    controller.q.start();

                } else if (view.getId() == R.id.exo_overflow_hide) {
                    controller.r.start();
                }
                break;
            }
        }
    }
}
