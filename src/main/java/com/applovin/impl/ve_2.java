package com.applovin.impl;

import android.content.Context;

import app.purchase.GoogleIdHelper;
import app.view.contract2.AppActionView;
import presenter.BasePresenter;
import util.LongPair;

/**
 * The app's merged lambda (not AppLovin code). Kind 1: fetches the Firebase user id ahead of a
 * purchase (run on a worker thread), so the purchase flow finds it cached. Kind 2: shows a
 * network speed update on the home page (posted by NetworkUpdateListener to the main thread).
 */
public final class ve_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ve_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Nothing is read back here; the call is made only so the id is cached before the
            // purchase flow needs it.
            case 1:
                ((GoogleIdHelper) this.first).getFirebaseUserId((Context) this.second);
                return;
            case 2: {
                // first is the HomePresenter; its view is the home page.
                AppActionView view = (AppActionView) ((BasePresenter) this.first).view;
                // The view can be null when this runs; the speed update is then dropped.
                if (view != null) {
                    view.showResult((LongPair) this.second);
                }
                return;
            }
            default:
                // Only kinds 1 and 2 exist; any other value fails at once.
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
