/*
 * Updates the compressing screen for a CompressResult. It shows the item's 1-based position as
 * "n/total" and, when the item fills the last of the rotating progress views, slides all of them
 * off to the left one after another.
 */
package app.ui.listener;

import android.view.animation.AccelerateDecelerateInterpolator;

import videomodel.CompressResult;

import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;
import fancy.lib.videocompress.ui.view.VideoCompressProgressView;

import java.util.Locale;


public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public MultiTaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoCompressingActivity videoCompressingActivity = (VideoCompressingActivity) this.target;
                CompressResult compressTask = (CompressResult) this.payload;
                // indexOf returns -1 for an item that is not in the list, and that becomes 0 here.
                int indexOf = videoCompressingActivity.compressingItems.indexOf(compressTask.item) + 1;
                videoCompressingActivity.countText.setText(String.format(Locale.getDefault(), "%d/%d", Integer.valueOf(indexOf), Integer.valueOf(videoCompressingActivity.compressingItems.size())));
                // A remainder of 0 means this item used the last view of a rotation, for example
                // item 3 or 6 with 3 views. An item not in the list also gives 0.
                int size = indexOf % videoCompressingActivity.progressViews.size();
                if (size == 0) {
                    for (int i = 0; i < videoCompressingActivity.progressViews.size(); i++) {
                        VideoCompressProgressView videoCompressProgressView = videoCompressingActivity.progressViews.get(i);
                        // Each view slides left by one screen width over 500 ms, starting 160 ms
                        // after the previous one, so view 2 starts at 320 ms.
                        videoCompressProgressView.animate().translationX(-videoCompressProgressView.screenWidth).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(500).setStartDelay(i * 160);
                    }
                    return;
                }
                return;
        }
    }
}
