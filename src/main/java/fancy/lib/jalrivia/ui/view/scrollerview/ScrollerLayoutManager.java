package fancy.lib.jalrivia.ui.view.scrollerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.PreviewPageCallback;
import scroller.ScrollerHelper;

/**
 * Horizontal strip of the photos chosen for compressing: when scrolling stops, the photo nearest
 * the middle is centred and becomes the page shown (pageCallback is told its index).
 */
public class ScrollerLayoutManager extends LinearLayoutManager {
    public RecyclerView recyclerView;
    public int offset;
    public ScrollerHelper scrollerHelper;
    public PreviewPageCallback pageCallback;
    public int currentPage = -1;
    public final SnapHelper snapHelper = new SnapHelper();
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            // Only at rest: centring during a drag or fling would work against the user's scroll.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                selectCenterPage();
            }
        }
    };

    public ScrollerLayoutManager() {
        // Horizontal and not reversed, so page indices run left to right.
        super(null, HORIZONTAL, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // The first layout shows the first photo.
        if (currentPage < 0 && getItemCount() > 0 && recyclerView != null) {
            // Posted so the centre is measured after this layout pass has placed the children. It
            // repeats on each layout until a page has been picked.
            recyclerView.post(this::selectCenterPage);
        }
    }

    /** Centres the photo nearest the middle and reports it when it is a new page. */
    public final void selectCenterPage() {
        // Both must be set by the owner; until they are, nothing is snapped or reported.
        if (recyclerView == null || scrollerHelper == null) {
            return;
        }
        int position = scrollerHelper.findCenterPosition(recyclerView);
        if (position < 0) {
            return;
        }
        int distance = scrollerHelper.distanceToCenter(recyclerView, position);
        // smoothScrollBy ends in SCROLL_STATE_IDLE again, which calls this method once more; the
        // repeat does nothing once the distance is 0.
        if (distance != 0) {
            recyclerView.smoothScrollBy(distance, 0);
        }
        // The callback fires only when the page changes, not on every snap.
        if (position != currentPage) {
            currentPage = position;
            if (pageCallback != null) {
                pageCallback.updatePreviewTitle(position);
            }
        }
    }

    /** Snaps the strip once a fling or drag ends. */
    public final class SnapHelper {
        public final void attachToRecyclerView(RecyclerView view) {
            if (view != null) {
                view.addOnScrollListener(scrollListener);
            }
        }
    }
}
