/*
 * Dialog button handler that finishes the ChristmasSaleActivity hosting the exit discount
 * fragment.
 */
package app.main.listener;

import android.content.DialogInterface;

import fancy.lib.main.ui.activity.ChristmasSaleActivity;

public final class ChristmasSaleExitListener implements DialogInterface.OnClickListener {
    public final ChristmasSaleActivity.ExitDiscountDialogFragment activityRef;

    public ChristmasSaleExitListener(ChristmasSaleActivity.ExitDiscountDialogFragment fragment) {
        this.activityRef = fragment;
    }

    /**
     * The fragment must still be attached to a ChristmasSaleActivity when the button is clicked,
     * because getActivity() is cast and used directly.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((ChristmasSaleActivity) activityRef.getActivity()).finish();
    }
}
