/*
 * Sets the held g1_2 state to true on each invoke. Repeated calls leave it true, and nothing here
 * sets it back.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import k0.g1_2;

import l20.g0_2;

public final class SetTrueAction implements z20.a_2 {
    public final g1_2 state;

    public SetTrueAction(g1_2 state) {
        this.state = state;
    }

    @Override
    public Object invoke() {
        state.setValue(Boolean.TRUE);
        return g0_2.a;
    }
}
