/*
 * Dismisses the exit reminder dialog on click through dismissSafely with its host activity. If the
 * fragment is detached and getActivity returns null, the click is ignored.
 */
package app.main.listener;

import android.view.View;

import fancy.lib.main.ui.activity.BaseMainActivity;

public final class MainFragmentClickListener implements View.OnClickListener {
    public final BaseMainActivity.ExitReminderDialogFragment fragment;

    public MainFragmentClickListener(BaseMainActivity.ExitReminderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BaseMainActivity.ExitReminderDialogFragment fragment = this.fragment;
        BaseMainActivity activity = (BaseMainActivity) fragment.getActivity();
        if (activity != null) {
            fragment.dismissSafely(activity);
        }
    }
}
