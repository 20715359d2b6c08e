/*
 * Drives PIN entry from the dial pad: digit keys append to the PIN field and key 100 submits it.
 * In modes 1, 2 and 4 the first entry is checked and kept, then stage 3 asks for it again. In mode
 * 3 a match saves the PIN's digest as lock type 2 and ends the activity. A mismatch in mode 3
 * drops the first PIN and moves to stage 4.
 */
package app.applock.listener;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;

import app.core2.Logger;
import applockconfig.AppLockPreferences;
import app.lock.DigestUtils;
import com.welvelix.common.ui.view.dialpad.DialPadView;
import fancy.lib.applock.ui.activity.ChooseLockPinActivity;

import fancybattery.clean.security.phonemaster.R;

public final class LockPinDialPadListener implements DialPadView.DialPadListener {

    public final ChooseLockPinActivity activity;

    public LockPinDialPadListener(ChooseLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onKey(int value) {
        ChooseLockPinActivity activity = this.activity;
        // Every value other than 100 is appended as its decimal text, so pressing 7 after "12"
        // gives "127".
        if (value != 100) {
            activity.pinEditText.setText(activity.pinEditText.getText().toString() + value);
            return;
        }
        String obj = activity.pinEditText.getText().toString();
        if (!TextUtils.isEmpty(obj)) {
            int i = activity.lockMode;
            // validatePin returns null for an accepted PIN; otherwise it returns the message to
            // show, which appears with a shake of the field.
            if (i == 2 || i == 1 || i == 4) {
                String validatePin = activity.validatePin(obj);
                if (validatePin == null) {
                    activity.firstPin = obj;
                    activity.setStage(3);
                } else {
                    activity.hintTextView.setText(validatePin);
                    activity.pinEditText.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.th_shake));
                }
            } else if (i == 3) {
                // firstPin holds the first entry; any difference sends the user to stage 4 with it
                // cleared, so setup starts over.
                if (!activity.firstPin.equals(obj)) {
                    activity.firstPin = null;
                    activity.setStage(4);
                    return;
                }
                ChooseLockPinActivity.LOG.info("Success to set Lock Pin.");
                Logger logger = DigestUtils.log;
                SharedPreferences sharedPreferences = activity.getSharedPreferences("app_lock", 0);
                // The lock type defaults to 1 when unset, and 2 is written only when the stored
                // value differs.
                if ((sharedPreferences != null ? sharedPreferences.getInt("lock_type", 1) : 1) != 2) {
                    AppLockPreferences.getInstance(activity).setLockType(2);
                }
                AppLockPreferences.getInstance(activity).setPasswordHash(DigestUtils.digest2(obj));
                // Saving a new PIN also turns the random keyboard setting off.
                AppLockPreferences.getInstance(activity).setRandomKeyboardEnabled(false);
                // Result -1 is Activity.RESULT_OK, telling the caller the PIN was stored.
                activity.setResult(-1);
                activity.finish();
            }
        }
    }
}
