/*
 * Cancel-button listener for the suggest-game-shortcut dialog. It dismisses the dialog and, when
 * the fragment's shouldCancelFinish flag is set, also finishes the host activity.
 */
package selmemex;

import android.app.Activity;
import android.view.View;

import fancy.lib.gameassistant.ui.activity.SelmeMexMainActivity;

public final class CancelClickListener implements View.OnClickListener {
    public final SelmeMexMainActivity.SuggestCreateGameShortcutDialogFragment owner;

    public CancelClickListener(SelmeMexMainActivity.SuggestCreateGameShortcutDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        SelmeMexMainActivity.SuggestCreateGameShortcutDialogFragment fragment = owner;
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        fragment.dismissDialog(fragment.getActivity());

        // Finishing comes after the dismissal, so the dialog is closed before its host activity
        // goes away.
        if (fragment.shouldCancelFinish) {
            SelmeMexMainActivity.logger.debug("pressed cancel to finish activity");
            activity.finish();
        }
    }
}
