/*
 * When a() is called, it removes the WebView from its parent if that parent is a ViewGroup. With
 * no parent, or any other ViewParent, nothing happens. The WebView is only detached here, not
 * destroyed.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import k0.i0_2;

public final class WebViewDetacher implements i0_2 {
    public final WebView webView;

    public WebViewDetacher(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void a() {
        ViewParent parent = webView.getParent();
        ViewGroup viewGroup = null;
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent;
        }
        if (viewGroup != null) {
            viewGroup.removeView(webView);
        }
    }
}
