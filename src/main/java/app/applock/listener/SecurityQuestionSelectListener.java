/*
 * Applies the item picked in the question picker. The picked title becomes the question text, the
 * answer field is cleared and focused, and the dialog is dismissed.
 */
package app.applock.listener;

import android.content.DialogInterface;

import com.welvelix.common.ui.dialog.ThDialog;
import fancy.lib.applock.ui.activity.SecurityQuestionActivity;

import java.util.ArrayList;

public final class SecurityQuestionSelectListener implements DialogInterface.OnClickListener {

    public final SecurityQuestionActivity.QuestionPickerDialogFragment fragment;
    public final ArrayList items;

    public SecurityQuestionSelectListener(SecurityQuestionActivity.QuestionPickerDialogFragment questionPickerDialogFragment, ArrayList arrayList) {
        this.fragment = questionPickerDialogFragment;
        this.items = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SecurityQuestionActivity securityQuestionActivity = (SecurityQuestionActivity) this.fragment.getActivity();
        if (securityQuestionActivity != null) {
            // which is the index of the clicked item and is used directly as the index into the
            // list given at construction.
            String title = ((ThDialog.ListItem) this.items.get(which)).title.toString();
            securityQuestionActivity.questionTextView.setText(title);
            securityQuestionActivity.answerEditText.requestFocus();
            securityQuestionActivity.answerEditText.setText((CharSequence) null);
        }
        // Dismissal happens even when the fragment has no activity, so the dialog still closes.
        this.fragment.dismiss();
    }
}
