/*
 * Deletes the last character of the PIN field on each click.
 */
package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.ChooseLockPinActivity;

public final class LockPinBackspaceListener implements View.OnClickListener {

    public final ChooseLockPinActivity activity;

    public LockPinBackspaceListener(ChooseLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ChooseLockPinActivity activity = this.activity;
        String obj = activity.pinEditText.getText().toString();
        // The length check keeps substring from running on an empty field; for "123" the field
        // becomes "12".
        if (obj.length() > 0) {
            activity.pinEditText.setText(obj.substring(0, obj.length()-1));
        }
    }
}
