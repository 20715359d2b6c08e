// Stand-in for androidx.viewpager2.widget.ViewPager2 (not served as a jar): pages of a
// RecyclerView.Adapter shown one at a time in a horizontal RecyclerView (each page fills the
// pager); a drag snaps to the nearest page; page callbacks and a page transformer are supported.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ViewPager2 extends ViewGroup {
    public static final int ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int ORIENTATION_VERTICAL = RecyclerView.VERTICAL;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    public static final int OFFSCREEN_PAGE_LIMIT_DEFAULT = -1;

    final RecyclerView mRecyclerView;
    final PagerLayoutManager mLayoutManager;
    private final ArrayList<OnPageChangeCallback> mCallbacks = new ArrayList<>();
    private int mCurrentItem;
    private boolean mUserInputEnabled = true;
    private int mOffscreenPageLimit = OFFSCREEN_PAGE_LIMIT_DEFAULT;
    private PageTransformer mPageTransformer;
    private boolean mPendingInitialSelect;
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            clampCurrent();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            clampCurrent();
        }
    };

    final class PagerLayoutManager extends LinearLayoutManager {
        PagerLayoutManager(Context context) {
            super(context, HORIZONTAL, false);
        }

        @Override
        public boolean canScrollHorizontally() {
            return getOrientation() == ORIENTATION_HORIZONTAL && mUserInputEnabled;
        }

        @Override
        public boolean canScrollVertically() {
            return getOrientation() == VERTICAL && mUserInputEnabled;
        }

        // As in ViewPager2: the offscreen limit lays out (and so creates) that many pages each side.
        @Override
        protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
            if (mOffscreenPageLimit == OFFSCREEN_PAGE_LIMIT_DEFAULT) {
                super.calculateExtraLayoutSpace(state, extraLayoutSpace);
                return;
            }
            extraLayoutSpace[0] = pageSize() * mOffscreenPageLimit;
            extraLayoutSpace[1] = pageSize() * mOffscreenPageLimit;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            applyTransformer();
        }
    }

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setId(View.generateViewId());
        mLayoutManager = new PagerLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                for (OnPageChangeCallback cb : new ArrayList<>(mCallbacks)) {
                    cb.onPageScrollStateChanged(newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    snapToNearest();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyTransformer();
                View first = firstShownPage();
                int size = pageSize();
                if (first != null && size > 0) {
                    int position = mLayoutManager.getPosition(first);
                    int offsetPx = mLayoutManager.getOrientation() == ORIENTATION_HORIZONTAL
                            ? mRecyclerView.getPaddingLeft() - first.getLeft()
                            : mRecyclerView.getPaddingTop() - first.getTop();
                    for (OnPageChangeCallback cb : new ArrayList<>(mCallbacks)) {
                        cb.onPageScrolled(position, offsetPx / (float) size, offsetPx);
                    }
                }
            }
        });
        attachViewToParent(mRecyclerView, 0, mRecyclerView.getLayoutParams());
    }

    private int pageSize() {
        return mLayoutManager.getOrientation() == ORIENTATION_HORIZONTAL
                ? mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight()
                : mRecyclerView.getHeight() - mRecyclerView.getPaddingTop() - mRecyclerView.getPaddingBottom();
    }

    /** The first laid-out page that reaches into the visible area (offscreen pages come before it). */
    private View firstShownPage() {
        for (int i = 0; i < mLayoutManager.getChildCount(); i++) {
            View page = mLayoutManager.getChildAt(i);
            int end = mLayoutManager.getOrientation() == ORIENTATION_HORIZONTAL
                    ? page.getRight() - mRecyclerView.getPaddingLeft()
                    : page.getBottom() - mRecyclerView.getPaddingTop();
            if (end > 0) {
                return page;
            }
        }
        return null;
    }

    private void snapToNearest() {
        View first = firstShownPage();
        if (first == null) {
            return;
        }
        int position = mLayoutManager.getPosition(first);
        int size = pageSize();
        int offset = mLayoutManager.getOrientation() == ORIENTATION_HORIZONTAL
                ? mRecyclerView.getPaddingLeft() - first.getLeft()
                : mRecyclerView.getPaddingTop() - first.getTop();
        int target = offset * 2 > size ? position + 1 : position;
        // Jumps to the page with no animation once scrolling stops; the library's snap helper
        // scrolls there smoothly.
        setCurrentItemInternal(target);
    }

    private void clampCurrent() {
        RecyclerView.Adapter adapter = getAdapter();
        int count = adapter != null ? adapter.getItemCount() : 0;
        if (count > 0 && mCurrentItem >= count) {
            setCurrentItemInternal(count - 1);
        }
    }

    void applyTransformer() {
        if (mPageTransformer == null) {
            return;
        }
        int size = pageSize();
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < mLayoutManager.getChildCount(); i++) {
            View page = mLayoutManager.getChildAt(i);
            int start = mLayoutManager.getOrientation() == ORIENTATION_HORIZONTAL
                    ? page.getLeft() - mRecyclerView.getPaddingLeft()
                    : page.getTop() - mRecyclerView.getPaddingTop();
            mPageTransformer.transformPage(page, start / (float) size);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mRecyclerView, widthMeasureSpec, heightMeasureSpec);
        int width = mRecyclerView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        int height = mRecyclerView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mRecyclerView.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        if (mPendingInitialSelect) {
            mPendingInitialSelect = false;
            RecyclerView.Adapter adapter = getAdapter();
            if (adapter != null && adapter.getItemCount() > 0) {
                for (OnPageChangeCallback cb : new ArrayList<>(mCallbacks)) {
                    cb.onPageSelected(mCurrentItem);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With input off this takes every touch, so pages get none; the library only stops paging,
        // and pages still get touches.
        return !mUserInputEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !mUserInputEnabled ? false : super.onTouchEvent(event);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = mRecyclerView.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mDataObserver);
            if (old instanceof androidx.viewpager2.adapter.FragmentStateAdapter) {
                ((androidx.viewpager2.adapter.FragmentStateAdapter) old).onDetachedFromRecyclerView(mRecyclerView);
            }
        }
        mRecyclerView.setAdapter(adapter);
        mCurrentItem = 0;
        mLayoutManager.scrollToPosition(0);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
            mPendingInitialSelect = true;
        }
        requestLayout();
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void setOrientation(int orientation) {
        mLayoutManager.setOrientation(orientation);
    }

    public int getOrientation() {
        return mLayoutManager.getOrientation();
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // smoothScroll is ignored: this stub always jumps, while the library animates when it is
        // true.
        setCurrentItemInternal(item);
    }

    void setCurrentItemInternal(int item) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        boolean changed = item != mCurrentItem;
        mCurrentItem = item;
        mLayoutManager.scrollToPosition(item);
        mRecyclerView.requestLayout();
        if (changed) {
            mPendingInitialSelect = false;
            for (OnPageChangeCallback cb : new ArrayList<>(mCallbacks)) {
                cb.onPageSelected(item);
            }
        }
        // Fires even when the item is unchanged; the library returns early then, with no
        // callbacks.
        for (OnPageChangeCallback cb : new ArrayList<>(mCallbacks)) {
            cb.onPageScrolled(item, 0f, 0);
        }
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public int getScrollState() {
        return mRecyclerView.getScrollState();
    }

    public void setUserInputEnabled(boolean enabled) {
        mUserInputEnabled = enabled;
    }

    public boolean isUserInputEnabled() {
        return mUserInputEnabled;
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < 1 && limit != OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            throw new IllegalArgumentException("Offscreen page limit must be OFFSCREEN_PAGE_LIMIT_DEFAULT or a number > 0");
        }
        mOffscreenPageLimit = limit;
        mRecyclerView.requestLayout();
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        mCallbacks.add(callback);
    }

    public void unregisterOnPageChangeCallback(OnPageChangeCallback callback) {
        mCallbacks.remove(callback);
    }

    public void setPageTransformer(PageTransformer transformer) {
        mPageTransformer = transformer;
        applyTransformer();
    }

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
