/*
 * Calls the wrapped action only if enabledState currently holds true. A null value fails with
 * NullPointerException when it is unboxed for the test.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import l20.g0_2;

import n30.y0_2;

public final class GatedCallback implements z20.a_2 {
    public final y0_2 enabledState;
    public final z20.a_2 action;

    public GatedCallback(y0_2 enabledState, z20.a_2 action) {
        this.enabledState = enabledState;
        this.action = action;
    }

    @Override
    public Object invoke() {
        if ((Boolean) enabledState.getValue()) {
            action.invoke();
        }
        return g0_2.a;
    }
}
