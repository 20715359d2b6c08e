/*
 * Handles the confirm button of the recycle-bin delete dialog. It asks the activity's presenter to
 * delete every recycled screenshot currently held by the adapter.
 */
package screenshot.ui.listeners;

import android.content.DialogInterface;

import fancy.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;

public final class RecycleBinDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ScreenshotRecycleBinActivity.ConfirmDeleteDialogFragment fragment;

    public RecycleBinDeleteConfirmListener(ScreenshotRecycleBinActivity.ConfirmDeleteDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ScreenshotRecycleBinActivity context = (ScreenshotRecycleBinActivity) fragment.getActivity();
        // getActivity() is null once the fragment is detached; in that case the click does
        // nothing.
        if (context != null) {
            // The adapter is asked for every recycled screenshot at click time, so the deletion
            // covers the whole list rather than a selection.
            context.presenter.getPresenter().deleteScreenshots(context.adapter.getAllRecycledScreenshots());
        }
    }
}
