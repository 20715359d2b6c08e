/*
 * Forwards to the wrapped action only while enabledState reads true at call time. When it reads
 * false the invoke does nothing but return g0_2.a.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import l20.g0_2;

import n30.y0_2;

public final class GatedClickAction implements z20.a_2 {
    public final y0_2 enabledState;
    public final z20.a_2 action;

    public GatedClickAction(y0_2 enabledState, z20.a_2 action) {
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
