package com.ironsource;

import app.billing.BillingResult;
import app.license.billing.IabLoadFailureHandler;
import app.view.contract.AppManagerView;

/**
 * The app's merged lambda (not ironSource code). Kind 1: shows the upgrade screen's price-load
 * failure.
 */
public final class th_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public th_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                IabLoadFailureHandler handler = (IabLoadFailureHandler) this.first;
                // The view is null once the screen has detached, and then nothing is shown.
                AppManagerView view = (AppManagerView) handler.presenter.view;
                if (view != null) {
                    // The spinner is hidden first so it does not stay over the failure.
                    view.hideLoading();
                    // The billing result carries the failure details to the view.
                    view.showFilterMenu((BillingResult) this.second);
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
