/*
 * Stores a WebView, modifier, config and flags, and passes them to WebViewHost.render whenever it
 * is invoked with a composer.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererConfig;

import l20.g0_2;

import z20.p_2;

public final class WebViewContentLambda implements p_2 {
    public final WebView webView;
    public final w0.h_2 modifier;
    public final AdRendererConfig config;
    public final int changedFlags;

    public WebViewContentLambda(WebView webView, w0.h_2 modifier, AdRendererConfig config, int changedFlags) {
        this.webView = webView;
        this.modifier = modifier;
        this.config = config;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerObject, Object changed) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) composerObject;
        ((Integer) changed).intValue();
        // OR-ing 0x1 sets the lowest bit of the stored flags: 6 becomes 7, and 7 stays 7.
        WebViewHost.render(this.webView, this.modifier, this.config, composer, changedFlags | 0x1);
        return g0_2.a;
    }
}
