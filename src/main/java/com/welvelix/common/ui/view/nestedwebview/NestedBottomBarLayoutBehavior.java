/*
 * Slides a bottom bar down out of its CoordinatorLayout parent, and back up, as a vertical nested
 * scroll runs, without taking any scroll from the scrolling view. The bar is laid out normally
 * first, then onNestedPreScroll shifts it so its bottom edge stays between the parent's bottom,
 * fully shown, and one bar height below it, fully hidden.
 */
package com.welvelix.common.ui.view.nestedwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;

import app.nestedscroll.NestedScrollHost;

/**
 * 底部栏的滚动行为：随嵌套的垂直滚动把底部栏移出或移回父布局的底部
 */
public class NestedBottomBarLayoutBehavior extends CoordinatorLayout.Behavior<View> {

    public interface BottomBarDependent {
    }

    public NestedBottomBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Lays the bar out at its normal position; returning true tells the parent that layout is
        // done.
        parent.onLayoutChild(child, layoutDirection);
        return true;
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        // Accepts only vertical scrolls from a NestedScrollHost whose currentY exceeds startY by
        // more than 10, unless the bar's bottom already lies below the parent's bottom.
        return ((axes & View.SCROLL_AXIS_VERTICAL) != 0)
                && (target instanceof NestedScrollHost)
                && (((NestedScrollHost) target).currentY > ((NestedScrollHost) target).startY + 10.0F || child.getBottom() > coordinatorLayout.getHeight());
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed, int type) {
        int childHeight = child.getHeight();
        // E.g. parent height 1000, bar height 100 with bottom 1000, dy 30: clamp(1030, 1000, 1100)
        // - 1000 gives an offset of 30; consumed is left untouched, so the target still scrolls
        // the full dy.
        int offset = MathUtils.clamp(child.getBottom() + dy, parent.getHeight(), parent.getHeight() + childHeight) - child.getBottom();
        child.offsetTopAndBottom(offset);
    }
}
