package com.ironsource;

import java.util.ArrayList;

import app.billing.BillingTask;
import billing.BillingClientWrapper;

/**
 * The app's merged lambda (not ironSource code). Kind 1: acknowledges each unacknowledged
 * purchase token (run on a worker thread). Kind 2: the recent-apps launch list shows the rows
 * of the chosen tab.
 */
public final class ck_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ck_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                BillingClientWrapper manager = (BillingClientWrapper) this.first;
                // Each token gets its own BillingTask, run one after another on this thread. An
                // empty list does nothing, and every element must be a String.
                for (Object token : (ArrayList) this.second) {
                    new BillingTask(manager, (String) token, new com.google.android.gms.internal.play_billing.a_2(), 2).run();
                }
                return;
            }
            case 2: {
                ((app.recentapp.ui.RecentAppLaunchFragment) this.first).adapter.submitList((java.util.List) this.second);
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
