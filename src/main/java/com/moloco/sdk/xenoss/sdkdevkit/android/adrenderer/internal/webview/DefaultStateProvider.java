/*
 * One shared instance. Between composer.x(-1994751775) and composer.E(), it asks
 * UiDefaults.defaultStyle for a style with every optional argument null or zero and mask 255, then
 * returns the resulting s0.j_2.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.UiDefaults;

public final class DefaultStateProvider implements z20.p_2 {
    public static final DefaultStateProvider INSTANCE = new DefaultStateProvider();

    @Override
    public Object invoke(Object composerObject, Object changed) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) composerObject;
        ((Number) changed).intValue();
        composer.x(-1994751775);
        s0.j_2 state = UiDefaults.defaultStyle(null, null, 0L, 0L, 0L, null, null, composer, 255);
        composer.E();
        return state;
    }
}
