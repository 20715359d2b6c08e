/*
 * Runs the wrapped action only when enabledState holds true at the moment of the call. False skips
 * it, and a null value throws NullPointerException on unboxing.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import l20.g0_2;

import n30.y0_2;

public final class GatedFloatAction implements z20.a_2 {
    public final y0_2 enabledState;
    public final z20.a_2 action;

    public GatedFloatAction(y0_2 enabledState, z20.a_2 action) {
        this.enabledState = enabledState;
        this.action = action;
    }

    @Override
    public Object invoke() {
        float alpha = ComposeWebView.defaultAlpha;
        if ((Boolean) enabledState.getValue()) {
            action.invoke();
        }
        return g0_2.a;
    }
}
