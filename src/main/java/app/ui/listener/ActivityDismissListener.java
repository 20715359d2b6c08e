/*
 * Clears the video compressing activity's dialog field once that dialog is dismissed, so the field
 * stops pointing at a dialog that has already closed.
 */
package app.ui.listener;

import android.content.DialogInterface;

import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final VideoCompressingActivity activity;

    public ActivityDismissListener(VideoCompressingActivity videoCompressingActivity) {
        this.activity = videoCompressingActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.dialog = null;
    }
}
