/*
 * Click handler whose work depends on the action code. Code 0 opens the video player for a
 * CacheFile2 from the preview screen. Any other code closes an InterstitialLoadingDialog. target
 * and extra must have the types the chosen branch casts them to, or the click throws
 * ClassCastException.
 */
package app.ui.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import fancy.lib.videocompress.ui.activity.VideoCompressPreviewActivity;
import fancy.lib.videocompress.ui.activity.VideoPlayerActivity;

import app.core2.Logger;

import videomodel.CacheFile2;

import photoview.InterstitialLoadingDialog;

public final class ClickDispatchListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object extra;

    public ClickDispatchListener(int action, Object target, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                final VideoCompressPreviewActivity videoCompressPreviewActivity = (VideoCompressPreviewActivity) target;
                final CacheFile2 videoItem = (CacheFile2) extra;
                final Logger log = VideoCompressPreviewActivity.LOG;
                final String videoPath = videoItem.path;
                final int defaultFlags = VideoPlayerActivity.DEFAULT_FLAGS;
                final Intent intent = new Intent(videoCompressPreviewActivity, VideoPlayerActivity.class);
                // VideoPlayerActivity takes the file to play from the vpa:path extra; the other
                // player launchers in this package use the same key.
                intent.putExtra("vpa:path", videoPath);
                videoCompressPreviewActivity.startActivity(intent);
                return;
            default:
                InterstitialLoadingDialog adDialog = (InterstitialLoadingDialog) target;
                Bundle savedState = (Bundle) extra;
                adDialog.closeWhenAdReady = true;
                // pause, unlike cancel, keeps the animator at its current position instead of
                // ending it.
                if (adDialog.animator.isRunning()) {
                    adDialog.animator.pause();
                }
                adDialog.sendResultAndDismiss(258);
                // Cancelable is switched on only when a Bundle was passed as extra; a null extra
                // leaves it as it was.
                if (savedState != null) {
                    adDialog.setCancelable(true);
                }
        }
    }
}
