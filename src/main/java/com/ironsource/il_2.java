package com.ironsource;

import app.purchase.GoogleIdHelper;

/**
 * The app's merged lambda (not ironSource code). Kind 3: hands the fetched Google ids to the
 * callback.
 */
public final class il_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public il_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                ((GoogleIdHelper.GoogleIdCallback) this.first).onResult((GoogleIdHelper.GoogleIdInfo) this.second);
                return;
            default:
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
