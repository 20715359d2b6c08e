/*
 * Captures the arguments of ComposeWebView.activityWebView, namely the activity, WebView,
 * container id, event, finish and retry callbacks and config, and repeats that call with the given
 * composer each time it is invoked. The captured values are fixed, so a different container or
 * callback needs a new instance.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererConfig;

import l20.g0_2;

import z20.p_2;

public final class WebViewComposeLambda implements p_2 {
	public final Activity activity;
    public final WebView webView;
    public final int containerId;
    public final z20.l_2 onEvent;
    public final z20.a_2 onFinish;
    public final z20.w_2 onRetry;
    public final AdRendererConfig config;
    
    public WebViewComposeLambda(
            Activity activity,
            WebView webView,
            int containerId,
            z20.l_2 onEvent,
            z20.a_2 onFinish,
            z20.w_2 onRetry,
            AdRendererConfig config,
            int changedFlags) {
        this.activity = activity;
        this.webView = webView;
        this.containerId = containerId;
        this.onEvent = onEvent;
        this.onFinish = onFinish;
        this.onRetry = onRetry;
        this.config = config;
    }

    @Override
    public Object invoke(Object composerObject, Object changed) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) composerObject;
        ((Integer) changed).intValue();
        // The final argument is always 1, whatever changed value arrived.
        ComposeWebView.activityWebView(
                this.activity,
                this.webView,
                this.containerId,
                this.onEvent,
                this.onFinish,
                this.onRetry,
                this.config,
                composer,
                1
        );
        return g0_2.a;
    }
}
