/*
 * Finishes the PIN chooser activity when the bound view is clicked, ending PIN setup without
 * saving anything here.
 */
package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.ChooseLockPinActivity;

public final class ChooseLockPinFinishListener implements View.OnClickListener {

    public final ChooseLockPinActivity activity;

    public ChooseLockPinFinishListener(ChooseLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
