/*
 * Clears the whole PIN field on a long press and returns true, so the press is consumed and no
 * normal click follows.
 */
package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.ChooseLockPinActivity;

public final class LockPinClearListener implements View.OnLongClickListener {

    public final ChooseLockPinActivity activity;

    public LockPinClearListener(ChooseLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.activity.pinEditText.setText((CharSequence) null);
        return true;
    }
}
