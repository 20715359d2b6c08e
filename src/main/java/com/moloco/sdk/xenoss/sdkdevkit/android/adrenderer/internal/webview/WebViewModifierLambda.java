/*
 * Captures all eleven inputs of ComposeWebView.webViewLayout, including the WebView, flags, g1_2
 * state, event callback, action, modifier, color, events, config, alpha and enabled flag, and
 * repeats that call with the given composer each time it is invoked. Every value is fixed when the
 * object is built, so new inputs need a new instance.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererConfig;

import k0.g1_2;

import l20.g0_2;

import z20.p_2;

public final class WebViewModifierLambda implements p_2 {
    public final WebView webView;
    public final int flags;
    public final g1_2 state;
    public final z20.l_2 onEvent;
    public final z20.a_2 action;
    public final w0.h_2 modifier;
    public final long color;
    public final z20.b_2 events;
    public final AdRendererConfig config;
    public final float alpha;
    public final boolean enabled;

    public WebViewModifierLambda(
            WebView webView,
            int flags,
            g1_2 state,
            z20.l_2 onEvent,
            z20.a_2 action,
            w0.h_2 modifier,
            long color,
            z20.b_2 events,
            AdRendererConfig config,
            float alpha,
            boolean enabled,
            int changedFlags) {
        this.webView = webView;
        this.flags = flags;
        this.state = state;
        this.onEvent = onEvent;
        this.action = action;
        this.modifier = modifier;
        this.color = color;
        this.events = events;
        this.config = config;
        this.alpha = alpha;
        this.enabled = enabled;
    }

    @Override
    public Object invoke(Object composerObject, Object changed) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) composerObject;
        ((Integer) changed).intValue();
        // The final argument is the constant 385 on every call, whatever changed value invoke
        // received.
        ComposeWebView.webViewLayout(
                this.webView,
                this.flags,
                this.state,
                this.onEvent,
                this.action,
                this.modifier,
                this.color,
                this.events,
                this.config,
                this.alpha,
                this.enabled,
                composer,
                385
        );
        return g0_2.a;
    }
}
