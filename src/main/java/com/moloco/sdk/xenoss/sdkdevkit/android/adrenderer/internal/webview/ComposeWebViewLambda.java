/*
 * Captures every argument that ComposeWebView.vastWebView needs and replays that call each time it
 * is invoked with a composer. The same activity, controller, WebView, flags, callbacks, config,
 * events and state go through on every call, so changing what the composable receives means
 * building a new instance.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdController;

import l20.g0_2;

import z20.p_2;

public final class ComposeWebViewLambda implements p_2 {
    public final Activity activity;
    	/**
    	 * Despite its name, this holds the VastAdController passed as vastWebView's second
    	 * argument.
    	 */
    	public final VastAdController recorder;
    public final WebView webView;
    public final int flags;
    public final z20.l_2 onEvent;
    public final z20.a_2 onFinish;
    public final z20.w_2 onRetry;
    public final AdRendererConfig config;
    public final z20.b_2 events;
    public final s0.j_2 state;
    	
    public ComposeWebViewLambda(
            Activity activity,
            	VastAdController recorder,
            WebView webView,
            int flags,
            z20.l_2 onEvent,
            z20.a_2 onFinish,
            z20.w_2 onRetry,
            AdRendererConfig config,
            z20.b_2 events,
            s0.j_2 state,
            int changedFlags) {
        this.activity = activity;
        this.recorder = recorder;
        this.webView = webView;
        this.flags = flags;
        this.onEvent = onEvent;
        this.onFinish = onFinish;
        this.onRetry = onRetry;
        this.config = config;
        this.events = events;
        this.state = state;
    }

    @Override
    public Object invoke(Object composerObject, Object changed) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) composerObject;
        ((Integer) changed).intValue();
        // The last argument is the constant 24577 on every call, whatever changed value invoke
        // received.
        ComposeWebView.vastWebView(this.activity, this.recorder, this.webView, this.flags, this.onEvent, this.onFinish, this.onRetry, this.config, this.events, this.state, composer, 24577);
        return g0_2.a;
    }
}
