package com.applovin.impl;

import android.content.Intent;

import fancy.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;
import fancy.lib.telsara.ui.activity.PermissionEnableGuideActivity;
import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;

/**
 * The app's merged lambda (not AppLovin code), posted to the main thread. Kind 1: the edit-url
 * screen has started; a url on the clipboard is offered. Kind 2: the notification-access settings
 * have opened; the notification cleaner shows its enable-permission guide over them.
 */
public final class ta_2 implements Runnable {
    public final Object target;
    public final int kind;

    public ta_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 1 only asks the edit-url presenter to show its empty history state.
            case 1:
                ((WebBrowserEditUrlActivity) target).presenter.getPresenter().showHistoryEmpty();
                return;
            case 2:
                ((TelsaRaMainActivity) target).startActivity(
                        new Intent((TelsaRaMainActivity) target, PermissionEnableGuideActivity.class));
                return;
            default:
                // Other kinds throw.
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
