/*
 * Checks the answer typed on the reset password screen against the stored security answer. The
 * saved answer is read from the app_lock preferences and decrypted with DigestUtils.key, and a
 * mismatch shakes the answer field. A match opens the pattern or PIN chooser in reset mode, chosen
 * by the stored lock type, and closes this screen.
 */
package app.applock.listener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.lock.DigestUtils;
import fancy.lib.applock.ui.activity.AppLockResetPasswordActivity;
import fancy.lib.applock.ui.activity.ChooseLockPatternActivity;
import fancy.lib.applock.ui.activity.ChooseLockPinActivity;
import crypto.CryptoUtils;

import fancybattery.clean.security.phonemaster.R;

public final class SecurityAnswerCheckListener implements View.OnClickListener {

    public final AppLockResetPasswordActivity activity;

    public SecurityAnswerCheckListener(AppLockResetPasswordActivity appLockResetPasswordActivity) {
        this.activity = appLockResetPasswordActivity;
    }

    @Override
    public final void onClick(View v) {
        AppLockResetPasswordActivity appLockResetPasswordActivity = this.activity;
        String answer = appLockResetPasswordActivity.answerEditText.getText().toString().trim();
        SharedPreferences sharedPreferences = appLockResetPasswordActivity.getSharedPreferences("app_lock", 0);
        // Missing preferences or a missing key make null the value passed to decrypt.
        String encryptedAnswer = sharedPreferences != null ? sharedPreferences.getString("encrypted_security_answer", null) : null;
        String savedAnswer = CryptoUtils.decrypt(DigestUtils.key, encryptedAnswer);
        // The answer must match ignoring case, and it is trimmed here as it was
        // trimmed when saved.
        if (answer == null || !answer.equalsIgnoreCase(savedAnswer)) {
            Animation loadAnimation = AnimationUtils.loadAnimation(appLockResetPasswordActivity, R.anim.th_shake);
            appLockResetPasswordActivity.answerEditText.startAnimation(loadAnimation);
            return;
        }
        // Lock type 1 is the default, so a missing value leads to the pattern chooser.
        int lockType = 1;
        SharedPreferences sharedPreferences2 = appLockResetPasswordActivity.getSharedPreferences("app_lock", 0);
        if (sharedPreferences2 != null) {
            lockType = sharedPreferences2.getInt("lock_type", 1);
        }
        Intent intent = null;
        // Any type other than 1 opens the PIN chooser; both intents carry to_reset set to true.
        if (lockType == 1) {
            intent = new Intent(appLockResetPasswordActivity, ChooseLockPatternActivity.class);
            intent.putExtra("to_reset", true);
        } else {
            intent = new Intent(appLockResetPasswordActivity, ChooseLockPinActivity.class);
            intent.putExtra("to_reset", true);
        }
        appLockResetPasswordActivity.startActivity(intent);
        // Finishing after starting the chooser removes the reset screen from the back stack, so
        // pressing back does not return to the question.
        appLockResetPasswordActivity.finish();
    }

}
