package com.applovin.impl.sdk.ad;

import fancy.lib.main.ui.view.FullSizeScrollView;

/**
 * Listener object whose kind (a) picks what it does with its target (b).
 * Kind 5: scroll listener of the home page; FullSizeScrollView reads the HomeFragment from b and
 * collapses or expands the side message and the title divider as the page scrolls.
 */
public final class i_2 implements FullSizeScrollView.OnScrollChangeListener {
    public final int a;
    public final Object b;

    public i_2(Object target, int kind) {
        this.b = target;
        this.a = kind;
    }
}
