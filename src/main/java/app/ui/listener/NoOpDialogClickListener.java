/*
 * Dialog click handler that does nothing. ReplaceDialogClickListener attaches it to the cancel
 * button, so pressing Cancel starts no compression.
 */
package app.ui.listener;

import android.content.DialogInterface;

import fancy.lib.videocompress.ui.activity.VideoCompressPreviewActivity;

import app.core2.Logger;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener() {
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final Logger log = VideoCompressPreviewActivity.LOG;
    }
}
