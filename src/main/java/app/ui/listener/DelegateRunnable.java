/*
 * Runs one of two deferred UI tasks, picked by which constructor was used. The first sets a
 * progress value on the progress view that is showing a given video on the compressing screen. The
 * second enlarges a view's touch area by a pixel margin through a TouchDelegate on another view.
 */
package app.ui.listener;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.TouchDelegate;
import android.view.View;

import videomodel.CacheFile2;

import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;
import fancy.lib.videocompress.ui.view.VideoCompressProgressView;

import java.util.Objects;

public final class DelegateRunnable implements Runnable {
    public final int kind;
    public final KeyEvent.Callback target;
    public final int offset;
    public final Object item;

    public DelegateRunnable(VideoCompressingActivity videoCompressingActivity, CacheFile2 cacheFile2, int i) {
        this.kind = 0;
        this.target = videoCompressingActivity;
        this.item = cacheFile2;
        this.offset = i;
    }

    public DelegateRunnable(View view, View view2, int i) {
        this.kind = 1;
        this.target = view;
        this.offset = i;
        this.item = view2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoCompressingActivity videoCompressingActivity = (VideoCompressingActivity) this.target;
                CacheFile2 cacheFile2 = (CacheFile2) this.item;
                // Progress views are reused in rotation: the item's list index modulo the view
                // count picks the view, so item 5 with 3 views uses view 2.
                VideoCompressProgressView videoCompressProgressView = videoCompressingActivity.progressViews.get(videoCompressingActivity.compressingItems.indexOf(cacheFile2) % videoCompressingActivity.progressViews.size());
                // The view may already show another item, so the progress is applied only while
                // the view's tag still equals this item.
                if (Objects.equals(videoCompressProgressView.getTag(), cacheFile2)) {
                    videoCompressProgressView.setProgress(this.offset);
                    return;
                }
                return;
            default:
                View view = (View) this.target;
                View view2 = (View) this.item;
                Rect rect = new Rect();
                view.getHitRect(rect);
                // Each edge grows by offset, so a 40x40 hit rect with offset 10 becomes 60x60
                // around the same centre.
                rect.left -= this.offset;
                rect.top -= this.offset;
                rect.right += this.offset;
                rect.bottom += this.offset;
                // getHitRect gives the rect in the parent's coordinates, so the touch delegate
                // lines up only when view2 is the parent of view.
                view2.setTouchDelegate(new TouchDelegate(rect, view));
                return;
        }
    }
}
