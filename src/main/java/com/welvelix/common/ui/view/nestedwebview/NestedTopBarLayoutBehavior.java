/*
 * Slides a top bar up out of its CoordinatorLayout parent, and back down, as a vertical nested
 * scroll runs, keeping its top between 0 and minus its height. Unlike the bottom bar, it reports
 * the distance it moved as consumed, so the scrolling view receives only the remainder.
 */
package com.welvelix.common.ui.view.nestedwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;

import app.nestedscroll.NestedScrollHost;

/**
 * 顶部栏的滚动行为：随嵌套的垂直滚动把顶部栏移出或移回父布局的顶部，并消耗所移动的距离
 */
public class NestedTopBarLayoutBehavior extends CoordinatorLayout.Behavior<View> {

    public interface TopBarDependent{
    }

    public NestedTopBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        return true;
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        // Starts once the NestedScrollHost has moved more than 10 past startY, or at any time
        // while the bar is partly hidden above the parent.
        return ((axes & View.SCROLL_AXIS_VERTICAL) != 0)
                && (target instanceof NestedScrollHost)
                && (((NestedScrollHost) target).currentY > ((NestedScrollHost) target).startY + 10.0F || child.getTop() < 0);
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed, int type) {
        int childHeight = child.getHeight();
        // E.g. bar height 100, top 0, dy 40: clamp(-40, -100, 0) is -40, so 40 is consumed and the
        // bar moves up 40; with dy 150 the clamp stops at -100 and only 100 is consumed.
        consumed[1] = child.getTop() - MathUtils.clamp(child.getTop() - dy, -childHeight, 0);
        child.offsetTopAndBottom(-consumed[1]);
    }
}
