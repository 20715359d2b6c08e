/*
 * Handles the confirm button of the screenshot clean dialog. It asks the activity's presenter to
 * clean every screenshot currently held by the adapter.
 */
package screenshot.ui.listeners;

import android.content.DialogInterface;

import fancy.lib.screenshotclean.ui.activity.ScreenshotMainActivity;

public final class ScreenshotDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ScreenshotMainActivity.ConfirmCleanDialogFragment fragment;

    public ScreenshotDeleteConfirmListener(ScreenshotMainActivity.ConfirmCleanDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // After the fragment is detached, getActivity() returns null and the click is ignored.
        ScreenshotMainActivity context = (ScreenshotMainActivity) fragment.getActivity();
        if (context != null) {
            // The adapter is asked for all screenshots at click time, so the clean covers the
            // whole list, not a selection.
            context.presenter.getPresenter().cleanScreenshots(context.adapter.getAllScreenshots());
        }
    }
}
