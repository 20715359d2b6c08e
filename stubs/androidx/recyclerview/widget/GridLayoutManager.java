// Stand-in for androidx.recyclerview.widget.GridLayoutManager (not served as a jar): rows of
// spanCount spans; each item takes getSpanSize(position) spans of its SpanSizeLookup and the
// cross-axis share of those spans.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class GridLayoutManager extends LinearLayoutManager {
    int mSpanCount;
    SpanSizeLookup mSpanSizeLookup = new DefaultSpanSizeLookup();
    private int[] mRowFirst;   // row-first position of each position
    private int[] mSpanStart;  // span index where each position starts

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        if (spanCount != mSpanCount) {
            mSpanCount = spanCount;
            mRowFirst = null;
            requestLayout();
        }
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
        mRowFirst = null;
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return mSpanSizeLookup;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return mOrientation == HORIZONTAL
                ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void ensureRows() {
        int count = getItemCount();
        if (mRowFirst != null && mRowFirst.length == count) {
            return;
        }
        mRowFirst = new int[count];
        mSpanStart = new int[count];
        int row = 0;
        int used = 0;
        for (int p = 0; p < count; p++) {
            // Sizes are clamped to 1..mSpanCount here; GridLayoutManager throws when an item asks
            // for more spans than the count.
            int span = Math.max(1, Math.min(mSpanCount, mSpanSizeLookup.getSpanSize(p)));
            if (used + span > mSpanCount) {
                row = p;
                used = 0;
            }
            mRowFirst[p] = row;
            mSpanStart[p] = used;
            used += span;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        mRowFirst = null;
        super.onLayoutChildren(recycler, state);
    }

    @Override
    int rowFirst(int position) {
        ensureRows();
        return position < mRowFirst.length ? mRowFirst[position] : position;
    }

    @Override
    int rowNext(int rowFirst) {
        ensureRows();
        int p = rowFirst + 1;
        while (p < mRowFirst.length && mRowFirst[p] == rowFirst) {
            p++;
        }
        return p;
    }

    private int spanEdge(int span) {
        return crossSpace() * span / mSpanCount;
    }

    @Override
    void measureItem(View v, int position) {
        ensureRows();
        int span = Math.max(1, Math.min(mSpanCount, mSpanSizeLookup.getSpanSize(position)));
        int start = mSpanStart[position];
        int size = spanEdge(start + span) - spanEdge(start);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        android.graphics.Rect insets = mRecyclerView.getItemDecorInsetsForChild(v);
        int crossDim = mOrientation == VERTICAL ? lp.width : lp.height;
        int crossUsed = mOrientation == VERTICAL ? insets.left + insets.right + lp.leftMargin + lp.rightMargin
                : insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
        int crossSpec = crossDim >= 0 ? View.MeasureSpec.makeMeasureSpec(crossDim, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(Math.max(0, size - crossUsed),
                crossDim == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
        int mainDim = mOrientation == VERTICAL ? lp.height : lp.width;
        int mainSpec = mainDim >= 0 ? View.MeasureSpec.makeMeasureSpec(mainDim, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (mOrientation == VERTICAL) {
            v.measure(crossSpec, mainSpec);
        } else {
            v.measure(mainSpec, crossSpec);
        }
    }

    @Override
    int crossOffset(View v, int position, int rowFirst) {
        ensureRows();
        return crossStart() + spanEdge(mSpanStart[position]);
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);

        public int getSpanIndex(int position, int spanCount) {
            int used = 0;
            for (int p = 0; p <= position; p++) {
                int span = getSpanSize(p);
                if (used + span > spanCount) {
                    used = 0;
                }
                if (p == position) {
                    return used;
                }
                used += span;
            }
            return 0;
        }

        /**
         * The flag is ignored: indices are always recounted from position 0, which gives the same
         * answers as a cached lookup, only slower.
         */
        public void setSpanIndexCacheEnabled(boolean cacheSpanIndices) {
        }
    }

    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }
}
