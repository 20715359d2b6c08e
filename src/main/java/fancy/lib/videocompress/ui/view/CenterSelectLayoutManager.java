/*
 * Lays out equal-width items in one horizontal row so that position 0 sits centered before any
 * scrolling, and scrolling moves later items past the center. onLayoutChildren measures position 0
 * to fix the item size, stores every frame in unscrolled coordinates and attaches the frames that
 * meet the viewport. scrollHorizontallyBy shifts scrollOffset, recycles views that leave the
 * viewport and calls addVisibleItem for those that enter. attachedPositions keeps a position from
 * being attached twice, and layoutItemView varies the padding of the item nearest the center.
 */
package fancy.lib.videocompress.ui.view;

import android.graphics.Rect;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.servicestarter.DensityUtils;

public class CenterSelectLayoutManager extends RecyclerView.LayoutManager {

    public int itemWidth;
    public int itemHeight;
    public int centerOffset;
    /**
     * Pixels scrolled from the start, kept between 0 and itemWidth * (itemCount - 1) by
     * scrollHorizontallyBy.
     */
    public int scrollOffset = 0;
    public final SparseArray<Rect> itemRects = new SparseArray<>();
    public final SparseBooleanArray attachedPositions = new SparseBooleanArray();

    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final boolean canScrollHorizontally() {
        return true;
    }

    /**
     * Rounds scrollOffset to the nearest item. With itemWidth 100 and scrollOffset 260, i is 2 and
     * the remainder 60 exceeds 50, so position 3 is centered.
     */
    public final int getCenterPosition() {
        int i = scrollOffset / itemWidth;
        return scrollOffset % itemWidth > itemWidth * 0.5f ? i + 1 : i;
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }

        attachedPositions.clear();
        itemRects.clear();
        detachAndScrapAttachedViews(recycler);

        View scrap = recycler.getViewForPosition(0);
        measureChildWithMargins(scrap, 0, 0);
        // Every item is taken to be as wide and tall as position 0.
        itemWidth = getDecoratedMeasuredWidth(scrap);
        itemHeight = getDecoratedMeasuredHeight(scrap);
        // Left edge that centers an item: a 1080 px wide list with 200 px items gives 440.
        centerOffset = getWidth()/2  - itemWidth/2;

        int offset = 0;

        for (int i = 0; i < getItemCount(); ++i) {
            Rect frame = new Rect(
                    centerOffset + offset,
                    0,
                    centerOffset + offset + itemWidth,
                    itemHeight);
            itemRects.put(i, frame);
            attachedPositions.put(i, false);
            offset += itemWidth;
        }

        Rect viewport = getViewportRect();
        for (int i = 0; i < getItemCount(); ++i) {
            addVisibleItem(i, viewport, recycler, false);
        }
    }

    public final Rect getViewportRect() {
        // Shifted by scrollOffset so it can be tested directly against the unscrolled frames in
        // itemRects.
        int left = scrollOffset + getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight() + scrollOffset;
        int bottom = getHeight() - getPaddingBottom();
        return new Rect(left, top, right, bottom);
    }

    @Override
    public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() <= 0) {
            return dx;
        }

        // Clamps the move to the scroll range and returns only what was used, so RecyclerView sees
        // the edge. With 5 items 100 px wide the limit is 400, and from 380 a dx of 50 moves only
        // 20.
        int travel = dx;
        if (scrollOffset + dx < 0) {
            travel = -scrollOffset;
        } else if (scrollOffset + dx > itemWidth * (getItemCount()-1)) {
            travel = itemWidth * (getItemCount()-1) - scrollOffset;
        }

        scrollOffset += travel;

        Rect viewport = getViewportRect();

        // Walks backward because removing a child shifts the indices of the children after it.
        for (int i = getChildCount() - 1; i >= 0; --i) {
            View child = getChildAt(i);
            int position = getPosition(child);
            Rect frame = itemRects.get(position);
            if (!Rect.intersects(frame, viewport)) {
                removeAndRecycleView(child, recycler);
                attachedPositions.put(position, false);
            } else {
                layoutDecoratedWithMargins(child, frame.left - scrollOffset, frame.top, frame.right - scrollOffset, frame.bottom);
                layoutItemView(child, frame.left - centerOffset - scrollOffset, position);
                attachedPositions.put(position, true);
            }
        }

        if (getChildCount() == 0) {
            for (int i = 0; i < getItemCount(); ++i) {
                addVisibleItem(i, viewport, recycler, false);
            }
            return travel;
        }

        View last = getChildAt(getChildCount() - 1);
        View first = getChildAt(0);

        // Scrolling forward appends views from the first attached position onward. Scrolling back
        // inserts at index 0 from the last attached position downward. Either way, children stay
        // in position order.
        if (travel >= 0) {
            int minPosition = getPosition(first);
            for (int i = minPosition; i < getItemCount(); ++i) {
                addVisibleItem(i, viewport, recycler, false);
            }
        } else {
            int maxPosition = getPosition(last);
            for (int i = maxPosition; i >= 0; --i) {
                addVisibleItem(i, viewport, recycler, true);
            }
        }

        return travel;
    }

    public final void addVisibleItem(int position, Rect viewport, RecyclerView.Recycler recycler, boolean headAdd) {
        Rect frame = itemRects.get(position);
        if (Rect.intersects(viewport, frame)) {
            if (!attachedPositions.get(position)) {
                View view = recycler.getViewForPosition(position);
                if (headAdd) {
                    addView(view, 0);
                } else {
                    addView(view);
                }
                measureChildWithMargins(view, 0, 0);
                layoutDecoratedWithMargins(view, frame.left - scrollOffset, frame.top, frame.right - scrollOffset, frame.bottom);
                attachedPositions.put(position, true);
                layoutItemView(view, frame.left - scrollOffset - centerOffset, position);
            }
        }
    }

    /**
     * x is the item's left edge measured from the centered slot.
     */
    public final void layoutItemView(View child, int x, int position) {
        // The centered item's padding depends on its distance from the middle; other items get fixed padding.
        if (position == getCenterPosition()) {
            // scale is 0 when the item sits exactly centered and 1 when it is half an item width
            // away. At 1 the padding is 3 dp at the sides and 28 dp at the top, equal to the fixed
            // padding of other items, so the change is continuous.
            float scale = Math.abs(x) / (child.getMeasuredWidth()/2.0f);
            int sidePadding = DensityUtils.dpToPx(1 + 2 * scale);
            child.setPadding(sidePadding, DensityUtils.dpToPx(12 + scale * 16), sidePadding, DensityUtils.dpToPx(12.0f));
        } else {
            child.setPadding(DensityUtils.dpToPx(3.0f), DensityUtils.dpToPx(28.0f), DensityUtils.dpToPx(3.0f), DensityUtils.dpToPx(12.0f));
        }
        Rect frame = itemRects.get(position);
        // Measures and lays out again because the padding just changed.
        measureChild(child, 0, 0);
        layoutDecorated(child, frame.left - scrollOffset, frame.top, frame.right - scrollOffset, frame.bottom);
        child.invalidate();
    }
}
