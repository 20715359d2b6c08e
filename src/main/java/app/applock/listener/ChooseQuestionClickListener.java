/*
 * Opens the question picker dialog over the security question activity on click; the tag passed to
 * show lets the fragment manager find the dialog by name.
 */
package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.SecurityQuestionActivity;

public final class ChooseQuestionClickListener implements View.OnClickListener {

    public final SecurityQuestionActivity activity;

    public ChooseQuestionClickListener(SecurityQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = SecurityQuestionActivity.DEFAULT_INDEX;
        new SecurityQuestionActivity.QuestionPickerDialogFragment().show(this.activity, "ChooseQuestionsDialogFragment");
    }
}
