/*
 * Dialog click handler that takes no action, whichever button is pressed.
 */
package app.ui.listener;

import android.content.DialogInterface;

import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;

public final class VideoCompressMainDialogListener implements DialogInterface.OnClickListener {

    public VideoCompressMainDialogListener() {
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        int n = VideoCompressMainActivity.VideoViewHolder.TYPE_VIDEO;
    }
}
