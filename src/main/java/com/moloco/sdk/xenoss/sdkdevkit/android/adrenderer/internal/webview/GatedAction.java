/*
 * Runs the wrapped action only while enabledState holds true, and returns g0_2.a either way. The
 * value is read on each invoke, not captured when the object is built.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import l20.g0_2;

import n30.y0_2;

public final class GatedAction implements z20.a_2 {
    public final y0_2 enabledState;
    public final z20.a_2 action;

    public GatedAction(y0_2 enabledState, z20.a_2 action) {
        this.enabledState = enabledState;
        this.action = action;
    }

    @Override
    public Object invoke() {
        if (((Boolean) enabledState.getValue()).booleanValue()) {
            action.invoke();
        }
        return g0_2.a;
    }
}
