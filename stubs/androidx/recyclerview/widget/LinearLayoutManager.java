// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (not served as a jar): lays the
// adapter's items out in rows (one item a row here, several in GridLayoutManager) along the
// orientation, from an anchor position, filling the visible space; scrolling moves and refills.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    int mOrientation;
    boolean mReverseLayout;
    int mAnchorPosition;
    int mAnchorOffset;
    // Space laid out beyond each end of the visible area (calculateExtraLayoutSpace; none by default).
    int mExtraStart;
    int mExtraEnd;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
        // Stored only: layout here always runs from the start edge, while the library lays items
        // out from the end when reverseLayout is true.
        mReverseLayout = reverseLayout;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        if (orientation != mOrientation) {
            mOrientation = orientation;
            requestLayout();
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        mAnchorPosition = Math.max(0, position);
        mAnchorOffset = offset;
        requestLayout();
    }

    /**
     * Always zero here; the library's default adds a page of extra space while a smooth scroll is
     * running.
     */
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        extraLayoutSpace[0] = 0;
        extraLayoutSpace[1] = 0;
    }

    /**
     * Child 0 may sit in extra layout space that a subclass asks for; the library returns the
     * first child overlapping the visible bounds.
     */
    public int findFirstVisibleItemPosition() {
        return getChildCount() == 0 ? RecyclerView.NO_POSITION : getPosition(getChildAt(0));
    }

    public int findLastVisibleItemPosition() {
        return getChildCount() == 0 ? RecyclerView.NO_POSITION : getPosition(getChildAt(getChildCount() - 1));
    }

    // ---- axis helpers ----

    int startBound() {
        return mOrientation == VERTICAL ? getPaddingTop() : getPaddingLeft();
    }

    int endBound() {
        return mOrientation == VERTICAL ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
    }

    int crossStart() {
        return mOrientation == VERTICAL ? getPaddingLeft() : getPaddingTop();
    }

    int crossSpace() {
        return mOrientation == VERTICAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    int itemStart(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return mOrientation == VERTICAL ? getDecoratedTop(v) - lp.topMargin : getDecoratedLeft(v) - lp.leftMargin;
    }

    int itemEnd(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return mOrientation == VERTICAL ? getDecoratedBottom(v) + lp.bottomMargin : getDecoratedRight(v) + lp.rightMargin;
    }

    int mainSize(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return mOrientation == VERTICAL ? getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin
                : getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin;
    }

    int crossSize(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return mOrientation == VERTICAL ? getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin
                : getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin;
    }

    /** Places a measured view with its main-axis start at main and cross-axis start at cross. */
    void place(View v, int main, int cross) {
        int m = mainSize(v);
        int c = crossSize(v);
        if (mOrientation == VERTICAL) {
            layoutDecoratedWithMargins(v, cross, main, cross + c, main + m);
        } else {
            layoutDecoratedWithMargins(v, main, cross, main + m, cross + c);
        }
    }

    // ---- rows: one item each here ----

    int rowFirst(int position) {
        return position;
    }

    int rowNext(int rowFirst) {
        return rowFirst + 1;
    }

    /** Measures a view for its row; GridLayoutManager gives it its span's share. */
    void measureItem(View v, int position) {
        measureChildWithMargins(v, 0, 0);
    }

    /** Cross-axis start of a view in its row. */
    int crossOffset(View v, int position, int rowFirst) {
        return crossStart();
    }

    /** Adds and lays out the row starting at rowFirst; its start at edge, or its end at edge when atHead. */
    int layoutRow(RecyclerView.Recycler recycler, int rowFirst, int edge, boolean atHead) {
        int next = Math.min(rowNext(rowFirst), getItemCount());
        View[] views = new View[next - rowFirst];
        int size = 0;
        for (int p = rowFirst; p < next; p++) {
            View v = recycler.getViewForPosition(p);
            if (atHead) {
                addView(v, p - rowFirst);
            } else {
                addView(v);
            }
            measureItem(v, p);
            size = Math.max(size, mainSize(v));
            views[p - rowFirst] = v;
        }
        int start = atHead ? edge - size : edge;
        for (int p = rowFirst; p < next; p++) {
            View v = views[p - rowFirst];
            place(v, start, crossOffset(v, p, rowFirst));
        }
        return size;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = getItemCount();
        detachAndScrapAttachedViews(recycler);
        if (count == 0) {
            mAnchorPosition = 0;
            mAnchorOffset = 0;
            return;
        }
        if (mAnchorPosition >= count) {
            mAnchorPosition = count - 1;
            mAnchorOffset = 0;
        }
        int[] extra = new int[2];
        calculateExtraLayoutSpace(state, extra);
        mExtraStart = Math.max(0, extra[0]);
        mExtraEnd = Math.max(0, extra[1]);
        int row = rowFirst(mAnchorPosition);
        int edge = startBound() + mAnchorOffset;
        int end = endBound();
        while (row < count && edge < end + mExtraEnd) {
            edge += layoutRow(recycler, row, edge, false);
            row = rowNext(row);
        }
        // Shrunk data can leave a gap at the end: pull the items down to close it.
        if (edge < end && getChildCount() > 0) {
            int gap = end - edge;
            View first = getChildAt(0);
            int firstStart = itemStart(first);
            int firstRow = rowFirst(getPosition(first));
            int room = startBound() - firstStart;
            if (firstRow > 0 || room > 0) {
                int shift = firstRow > 0 ? gap : Math.min(gap, room);
                offsetAll(shift);
                fillHead(recycler);
                clampHead();
            }
        }
        while (mExtraStart > 0 && getChildCount() > 0 && rowFirst(getPosition(getChildAt(0))) > 0
                && rowStartOf(0) > startBound() - mExtraStart) {
            layoutRow(recycler, rowFirst(rowFirst(getPosition(getChildAt(0))) - 1), rowStartOf(0), true);
        }
        recycleOutside(recycler);
        updateAnchor();
    }

    private void fillHead(RecyclerView.Recycler recycler) {
        while (getChildCount() > 0) {
            View first = getChildAt(0);
            int firstRow = rowFirst(getPosition(first));
            int start = rowStartOf(0);
            if (firstRow == 0 || start <= startBound()) {
                return;
            }
            int prev = rowFirst(firstRow - 1);
            layoutRow(recycler, prev, start, true);
        }
    }

    /** When the first item is shown, its start may not lie below the top padding. */
    private void clampHead() {
        if (getChildCount() == 0) {
            return;
        }
        View first = getChildAt(0);
        if (rowFirst(getPosition(first)) == 0) {
            int start = rowStartOf(0);
            if (start > startBound()) {
                offsetAll(startBound() - start);
            }
        }
    }

    private int rowStartOf(int childIndex) {
        View v = getChildAt(childIndex);
        int row = rowFirst(getPosition(v));
        int start = itemStart(v);
        for (int i = childIndex + 1; i < getChildCount(); i++) {
            View o = getChildAt(i);
            if (rowFirst(getPosition(o)) != row) {
                break;
            }
            start = Math.min(start, itemStart(o));
        }
        return start;
    }

    private void offsetAll(int d) {
        if (mOrientation == VERTICAL) {
            offsetChildrenVertical(d);
        } else {
            offsetChildrenHorizontal(d);
        }
    }

    private void recycleOutside(RecyclerView.Recycler recycler) {
        int start = startBound() - mExtraStart;
        int end = endBound() + mExtraEnd;
        // whole rows at the head that end before the start
        while (getChildCount() > 0) {
            int row = rowFirst(getPosition(getChildAt(0)));
            int n = 0;
            int rowEnd = Integer.MIN_VALUE;
            while (n < getChildCount() && rowFirst(getPosition(getChildAt(n))) == row) {
                rowEnd = Math.max(rowEnd, itemEnd(getChildAt(n)));
                n++;
            }
            if (rowEnd > start || n == getChildCount()) {
                break;
            }
            for (int i = n - 1; i >= 0; i--) {
                removeAndRecycleView(getChildAt(i), recycler);
            }
        }
        // whole rows at the tail that start after the end
        while (getChildCount() > 0) {
            int last = getChildCount() - 1;
            int row = rowFirst(getPosition(getChildAt(last)));
            int n = last;
            int rowStart = Integer.MAX_VALUE;
            while (n >= 0 && rowFirst(getPosition(getChildAt(n))) == row) {
                rowStart = Math.min(rowStart, itemStart(getChildAt(n)));
                n--;
            }
            if (rowStart < end || n < 0) {
                break;
            }
            for (int i = last; i > n; i--) {
                removeAndRecycleView(getChildAt(i), recycler);
            }
        }
    }

    private void updateAnchor() {
        if (getChildCount() == 0) {
            return;
        }
        mAnchorPosition = rowFirst(getPosition(getChildAt(0)));
        mAnchorOffset = rowStartOf(0) - startBound();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? scrollBy(dy, recycler) : 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? scrollBy(dx, recycler) : 0;
    }

    int scrollBy(int d, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || d == 0) {
            return 0;
        }
        int count = getItemCount();
        if (d > 0) {
            int end = 0;
            for (int i = 0; i < getChildCount(); i++) {
                end = Math.max(end, itemEnd(getChildAt(i)));
            }
            int nextRow = rowNext(rowFirst(getPosition(getChildAt(getChildCount() - 1))));
            while (end - d < endBound() && nextRow < count) {
                end += layoutRow(recycler, nextRow, end, false);
                nextRow = rowNext(nextRow);
            }
            d = Math.min(d, Math.max(0, end - endBound()));
        } else {
            int start = rowStartOf(0);
            int firstRow = rowFirst(getPosition(getChildAt(0)));
            while (start - d > startBound() && firstRow > 0) {
                int prev = rowFirst(firstRow - 1);
                start -= layoutRow(recycler, prev, start, true);
                firstRow = prev;
            }
            d = Math.max(d, Math.min(0, start - startBound()));
        }
        offsetAll(-d);
        recycleOutside(recycler);
        updateAnchor();
        return d;
    }

    @Override
    boolean canScrollFurther(int direction) {
        if (getChildCount() == 0) {
            return false;
        }
        if (direction < 0) {
            return mAnchorPosition > 0 || rowStartOf(0) < startBound();
        }
        View last = getChildAt(getChildCount() - 1);
        int end = 0;
        for (int i = 0; i < getChildCount(); i++) {
            end = Math.max(end, itemEnd(getChildAt(i)));
        }
        return getPosition(last) < getItemCount() - 1 || end > endBound();
    }
}
