/*
 * Listens to scrolling of the preview strip and loads the preview of whichever item is centered
 * once scrolling stops.
 */
package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

import fancy.lib.videocompress.ui.activity.VideoCompressPreviewActivity;

public final class ScrollStateListener extends RecyclerView.OnScrollListener
{
    public final VideoCompressPreviewActivity activity;
    
    public ScrollStateListener(final VideoCompressPreviewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int n) {
        super.onScrollStateChanged(recyclerView, n);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so a preview loads once after a drag or fling
        // settles, not while the list is moving.
        if (n == 0) {
            final VideoCompressPreviewActivity activity = this.activity;
            activity.loadPreview(activity.layoutManager.getCenterPosition());
        }
    }
}
