// Stand-in for com.google.android.material.navigation.NavigationView (not served as a jar): the
// drawer panel; a FrameLayout holding the views its layout gives it.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NavigationView extends FrameLayout {
    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Holds only its layout's child views and builds no menu or header, unlike Material's
     * NavigationView.
     */
    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
