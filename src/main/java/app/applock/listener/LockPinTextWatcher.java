/*
 * Updates the hint under the PIN field after each edit while in modes 1, 2 or 4. A PIN shorter
 * than 4 characters shows the too-short message with 4 as its argument. A longer one shows
 * validatePin's message, or the press-continue prompt when that returns null.
 */
package app.applock.listener;

import android.text.Editable;
import android.text.TextWatcher;

import fancy.lib.applock.ui.activity.ChooseLockPinActivity;

import fancybattery.clean.security.phonemaster.R;

public final class LockPinTextWatcher implements TextWatcher {

    public final ChooseLockPinActivity activity;

    public LockPinTextWatcher(ChooseLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        ChooseLockPinActivity activity = this.activity;
        String obj = activity.pinEditText.getText().toString();
        int i = activity.lockMode;
        // An empty field, or any other mode, leaves the hint as it was.
        if ((i == 2 || i == 1 || i == 4) && obj.length() > 0) {
            String hint;
            if (obj.length() < 4) {
                hint = activity.getString(R.string.lockpassword_passcode_too_short, 4);
                activity.hintTextView.setText(hint);
                return;
            }
            hint = activity.validatePin(obj);
            if (hint != null) {
                activity.hintTextView.setText(hint);
            } else {
                activity.hintTextView.setText(R.string.lockpassword_press_continue);
            }
        }
    }
}
