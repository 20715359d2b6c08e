// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior (not served as a jar):
// places a CoordinatorLayout child as a sheet at the bottom, expanded (its full height, at most
// maxHeight), half expanded, collapsed (peekHeight showing) or hidden; a vertical drag moves it and
// settles it in the nearest state; callbacks hear state changes and slides.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;
    public static final int PEEK_HEIGHT_AUTO = -1;

    private int mState = STATE_COLLAPSED;
    private int mPeekHeight = PEEK_HEIGHT_AUTO;
    private int mMaxHeight = -1;
    private int mMaxWidth = -1;
    private float mHalfExpandedRatio = 0.5f;
    private int mExpandedOffset;
    private boolean mFitToContents = true;
    private boolean mHideable;
    private boolean mSkipCollapsed;
    private boolean mDraggable = true;
    private final ArrayList<BottomSheetCallback> mCallbacks = new ArrayList<>();
    private V mView;
    private CoordinatorLayout mParent;
    private int mParentHeight;
    private float mLastY;
    private float mDownY;
    private boolean mDragging;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    // ---- settings ----

    public void setPeekHeight(int peekHeight) {
        mPeekHeight = peekHeight;
        relayout();
    }

    public int getPeekHeight() {
        return mPeekHeight;
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        relayout();
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        relayout();
    }

    public void setHalfExpandedRatio(float ratio) {
        if (ratio <= 0 || ratio >= 1) {
            throw new IllegalArgumentException("ratio must be a float value between 0 and 1");
        }
        mHalfExpandedRatio = ratio;
        relayout();
    }

    public float getHalfExpandedRatio() {
        return mHalfExpandedRatio;
    }

    /**
     * Negative offsets are clamped to 0 here; Material throws IllegalArgumentException.
     */
    public void setExpandedOffset(int offset) {
        mExpandedOffset = Math.max(0, offset);
        relayout();
    }

    public void setFitToContents(boolean fitToContents) {
        mFitToContents = fitToContents;
        relayout();
    }

    public boolean isFitToContents() {
        return mFitToContents;
    }

    public void setHideable(boolean hideable) {
        mHideable = hideable;
        if (!hideable && mState == STATE_HIDDEN) {
            setState(STATE_COLLAPSED);
        }
    }

    public boolean isHideable() {
        return mHideable;
    }

    public void setSkipCollapsed(boolean skipCollapsed) {
        mSkipCollapsed = skipCollapsed;
    }

    public boolean getSkipCollapsed() {
        return mSkipCollapsed;
    }

    public void setDraggable(boolean draggable) {
        mDraggable = draggable;
    }

    public boolean isDraggable() {
        return mDraggable;
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeBottomSheetCallback(BottomSheetCallback callback) {
        mCallbacks.remove(callback);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            throw new IllegalArgumentException("STATE_" + (state == STATE_DRAGGING ? "DRAGGING" : "SETTLING")
                    + " should not be set externally.");
        }
        if (state == STATE_HIDDEN && !mHideable) {
            return;
        }
        // The sheet jumps to the new position on the next layout; Material animates there through
        // STATE_SETTLING.
        setStateInternal(state);
        relayout();
    }

    void setStateInternal(int state) {
        if (mState == state) {
            return;
        }
        mState = state;
        if (mView != null) {
            for (BottomSheetCallback cb : new ArrayList<>(mCallbacks)) {
                cb.onStateChanged(mView, state);
            }
        }
    }

    // ---- positions ----

    private int childHeight() {
        return mView != null ? mView.getHeight() : 0;
    }

    int expandedTop() {
        if (mFitToContents) {
            return Math.max(mExpandedOffset, mParentHeight - childHeight());
        }
        return mExpandedOffset;
    }

    int collapsedTop() {
        // Auto peek here is 9/16 of the parent height; Material uses parent height minus parent
        // width × 9/16, with a minimum peek.
        int peek = mPeekHeight == PEEK_HEIGHT_AUTO ? Math.max(mParentHeight * 9 / 16, 0) : mPeekHeight;
        return Math.max(expandedTop(), mParentHeight - Math.min(peek, childHeight()));
    }

    int halfExpandedTop() {
        return Math.max(expandedTop(), (int) (mParentHeight * (1 - mHalfExpandedRatio)));
    }

    int topForState(int state) {
        switch (state) {
            case STATE_EXPANDED:
                return expandedTop();
            case STATE_HALF_EXPANDED:
                return mFitToContents ? expandedTop() : halfExpandedTop();
            case STATE_HIDDEN:
                return mParentHeight;
            default:
                return mSkipCollapsed ? expandedTop() : collapsedTop();
        }
    }

    private void relayout() {
        if (mView != null) {
            mView.requestLayout();
        }
    }

    private void dispatchSlide() {
        if (mView == null) {
            return;
        }
        int top = mView.getTop();
        int collapsed = collapsedTop();
        int expanded = expandedTop();
        float offset;
        if (top > collapsed || collapsed == expanded) {
            int range = mParentHeight - collapsed;
            offset = range > 0 ? (float) (collapsed - top) / range : 0f;
        } else {
            offset = (float) (collapsed - top) / (collapsed - expanded);
        }
        for (BottomSheetCallback cb : new ArrayList<>(mCallbacks)) {
            cb.onSlide(mView, offset);
        }
    }

    // ---- behaviour ----

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, V child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        int w = parentWidthMeasureSpec;
        int h = parentHeightMeasureSpec;
        if (mMaxWidth > 0) {
            w = View.MeasureSpec.makeMeasureSpec(Math.min(View.MeasureSpec.getSize(w), mMaxWidth), View.MeasureSpec.AT_MOST);
        }
        if (mMaxHeight > 0) {
            h = View.MeasureSpec.makeMeasureSpec(Math.min(View.MeasureSpec.getSize(h), mMaxHeight), View.MeasureSpec.AT_MOST);
        }
        parent.onMeasureChild(child, w, widthUsed, h, heightUsed);
        return true;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        mParent = parent;
        mView = child;
        parent.onLayoutChild(child, layoutDirection);
        mParentHeight = parent.getHeight();
        if (!mDragging) {
            child.offsetTopAndBottom(topForState(mState) - child.getTop());
        }
        dispatchSlide();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        if (!mDraggable || !child.isShown()) {
            return false;
        }
        int slop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                boolean inSheet = mDownY >= child.getTop() && mDownY <= child.getBottom();
                if (inSheet && Math.abs(ev.getY() - mDownY) > slop) {
                    mDragging = true;
                    mLastY = ev.getY();
                    setStateInternal(STATE_DRAGGING);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        if (!mDragging) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (ev.getY() - mLastY);
                int top = Math.max(expandedTop(), Math.min(mHideable ? mParentHeight : collapsedTop(), child.getTop() + dy));
                child.offsetTopAndBottom(top - child.getTop());
                mLastY = ev.getY();
                dispatchSlide();
                return true;
            // Only the nearest of expanded, collapsed and hidden is chosen, by position alone;
            // Material also weighs fling velocity, can settle half expanded, and animates through
            // STATE_SETTLING.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                int current = child.getTop();
                int target = STATE_EXPANDED;
                int best = Math.abs(current - expandedTop());
                if (!mSkipCollapsed && Math.abs(current - collapsedTop()) < best) {
                    best = Math.abs(current - collapsedTop());
                    target = STATE_COLLAPSED;
                }
                if (mHideable && Math.abs(current - mParentHeight) < best) {
                    target = STATE_HIDDEN;
                }
                child.offsetTopAndBottom(topForState(target) - current);
                setStateInternal(target);
                dispatchSlide();
                return true;
            default:
                return true;
        }
    }
}
