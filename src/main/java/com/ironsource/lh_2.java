package com.ironsource;

import fancy.lib.oblebex.ui.view.TabWebView;

/**
 * The app's merged lambda (not ironSource code). Kind 2: half a second after a page load began,
 * the tab's progress may go down again (a new load).
 */
public final class lh_2 implements Runnable {
    public final Object target;
    public final int kind;

    public lh_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((TabWebView.ChromeClient) target).progressFinished = false;
                return;
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
