/*
 * Sets the compressing activity's dialog field back to null when the dialog it listens to is
 * dismissed, so the field only holds a dialog while it is open.
 */
package app.ui.listener;

import android.content.DialogInterface;

import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final VideoCompressingActivity activity;

    public DialogDismissListener(VideoCompressingActivity videoCompressingActivity) {
        this.activity = videoCompressingActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.dialog = null;
    }
}
