package lockui;

import android.view.View;

import fancy.lib.applock.ui.activity.RecommendToLockDialogActivity;

/**
 * Cancel button of the recommend-to-lock dialog: closes it without locking (the host activity
 * finishes with it).
 */
public final class RecommendToLockCancelListener implements View.OnClickListener {
    public final RecommendToLockDialogActivity.RecommendToLockDialogFragment fragment;

    public RecommendToLockCancelListener(RecommendToLockDialogActivity.RecommendToLockDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is null once the fragment is detached; dismissSafely receives it as it is.
        fragment.dismissSafely(fragment.getActivity());
    }
}
