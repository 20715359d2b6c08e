/*
 * Keeps a WebView child sized to the space between a top bar and a bottom bar in the same
 * CoordinatorLayout. layoutDependsOn picks the bars out by the TopBarDependent and
 * BottomBarDependent marker interfaces and remembers them. After each bar move
 * onDependentViewChanged, and at layout onLayoutChild, pin the WebView's top to the top bar's
 * bottom and its bottom to the bottom bar's top. The child must be a WebView, since the layout and
 * change callbacks cast it.
 */
package com.welvelix.common.ui.view.nestedwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * 与顶部、底部 {@link NestedTopBarLayoutBehavior}、 {@link NestedBottomBarLayoutBehavior} 共同维护包裹在其中的 {@link WebView} 布局信息
 */
public class NestedWebViewLayoutBehavior extends CoordinatorLayout.Behavior {

    /**
     * Null until layoutDependsOn meets a sibling with the matching marker interface.
     */
    public View topBarView;
    public View bottomBarView;

    public NestedWebViewLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if(dependency instanceof NestedTopBarLayoutBehavior.TopBarDependent){
            topBarView = dependency;
            return true;
        }else if(dependency instanceof NestedBottomBarLayoutBehavior.BottomBarDependent){
            bottomBarView = dependency;
            return true;
        }
        return false;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        WebView webView = (WebView) child;
        if (dependency == topBarView) {
            // As the top bar slides up its bottom rises, so the WebView grows upward into the
            // freed space; setTop changes the bounds directly, without a layout pass.
            webView.setTop(dependency.getBottom());
        } else if (dependency == bottomBarView) {
            // Likewise, a bottom bar sliding down lets the WebView extend downward.
            webView.setBottom(dependency.getTop());
        }
        return true;
    }

    @Override
    public final boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        WebView webView = (WebView) child;
        if(topBarView == null && bottomBarView == null){
            // With neither bar present, the default CoordinatorLayout placement is used unchanged.
            return super.onLayoutChild(parent, webView, layoutDirection);
        }else{
            // Normal layout first, then the edges are trimmed to the bars' current positions, so
            // they match even before any dependency change is reported.
            parent.onLayoutChild(webView, layoutDirection);
            if(topBarView != null){
                webView.setTop(topBarView.getBottom());
            }
            if(bottomBarView != null){
                webView.setBottom(bottomBarView.getTop());
            }
            return true;
        }
    }
}
