/*
 * A click in the confirm-exit dialog stops compression on the fragment's host activity. The button
 * index is ignored, so every button that uses this listener does the same thing.
 */
package app.photo.compress2;

import android.content.DialogInterface;

import fancy.lib.jalrivia.ui.activity.PhotoCompressingActivity;

public final class ConfirmExitClickListener implements DialogInterface.OnClickListener {

    public final PhotoCompressingActivity.ConfirmExitDialogFragment parentFragment;

    public ConfirmExitClickListener(PhotoCompressingActivity.ConfirmExitDialogFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PhotoCompressingActivity photoCompressingActivity = (PhotoCompressingActivity) this.parentFragment.getActivity();
        // getActivity is null once the fragment is detached, and then the click does nothing.
        if (null != photoCompressingActivity) {
            photoCompressingActivity.isCompressing = false;
            photoCompressingActivity.presenter.getPresenter().cancel();
        }
    }
}
