/*
 * Handles the positive button of a dialog on the compressing screen by asking the activity's
 * presenter to cancel the compression that is running. The button index is ignored.
 */
package app.ui.listener;

import android.content.DialogInterface;

import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final VideoCompressingActivity activity;

    public ConfirmClickListener(VideoCompressingActivity videoCompressingActivity) {
        this.activity = videoCompressingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = VideoCompressingActivity.DEFAULT_STATE;
        this.activity.presenter.getPresenter().cancelCompressing();
    }
}
