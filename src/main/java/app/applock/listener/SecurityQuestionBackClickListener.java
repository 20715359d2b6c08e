package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.SecurityQuestionActivity;

/**
 * Back button of the security question screen: closes it without saving.
 */
public final class SecurityQuestionBackClickListener implements View.OnClickListener {
    public final SecurityQuestionActivity activity;
    public final int type;

    public SecurityQuestionBackClickListener(SecurityQuestionActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        // type is never read; every click just finishes, so nothing entered is saved.
        activity.finish();
    }
}
