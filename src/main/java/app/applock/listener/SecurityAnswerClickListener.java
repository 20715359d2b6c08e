/*
 * Handles two unrelated clicks, fixed by which constructor is used. With a security question
 * activity, it saves the shown question and the trimmed answer to the app lock preferences and
 * finishes; the answer is encrypted with DigestUtils.key. A blank answer shakes the field instead.
 * With a MireRiaAdapter, it shows a usage access dialog in the adapter's host activity.
 */
package app.applock.listener;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import applockconfig.AppLockPreferences;
import app.lantanor.MireRiaAdapter;
import app.lock.DigestUtils;
import fancy.lib.applock.ui.activity.SecurityQuestionActivity;
import fancy.lib.mireria.ui.activity.JunkSizeSummarizer;
import fancy.lib.mireria.ui.activity.ScanJunkActivity;
import crypto.CryptoUtils;

import fancybattery.clean.security.phonemaster.R;

public final class SecurityAnswerClickListener implements View.OnClickListener {

    public final int actionType;
    public final Object target;

    public SecurityAnswerClickListener(SecurityQuestionActivity target) {
        this.actionType = 0;
        this.target = target;
    }

    public SecurityAnswerClickListener(MireRiaAdapter target, int position) {
        this.actionType = 1;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (actionType != 0) {
            MireRiaAdapter mireRiaAdapter = ((MireRiaAdapter) this.target);
            JunkSizeSummarizer host = mireRiaAdapter.host;
            // A null host leaves no activity to show the dialog in, so the click is ignored.
            if (host != null) {
                ScanJunkActivity.GrantUsageAccessDialogFragment newInstance = ScanJunkActivity.GrantUsageAccessDialogFragment.newInstance(false);
                newInstance.show(host.activity, "AskForUsageAccessDialogFragment");
            }
            return;
        }
        SecurityQuestionActivity securityQuestionActivity = (SecurityQuestionActivity) this.target;
        // An answer made only of spaces counts as empty, because it is trimmed before the length
        // check.
        if (securityQuestionActivity.answerEditText.getText().toString().trim().length() > 0) {
            String trim = securityQuestionActivity.questionTextView.getText().toString().trim();
            String trim2 = securityQuestionActivity.answerEditText.getText().toString().trim();
            // Only the answer is encrypted; the question text is passed to setSecurityQuestion as
            // plain text.
            String encrypt_text = CryptoUtils.encrypt(DigestUtils.key, trim2);
            AppLockPreferences.getInstance(securityQuestionActivity).setSecurityQuestion(trim, encrypt_text);
            securityQuestionActivity.finish();
        } else {
            Animation loadAnimation = AnimationUtils.loadAnimation(securityQuestionActivity, R.anim.th_shake);
            securityQuestionActivity.answerEditText.startAnimation(loadAnimation);
        }
    }
}
