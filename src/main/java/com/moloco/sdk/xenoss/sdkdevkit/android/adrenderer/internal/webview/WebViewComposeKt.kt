/*
 * Hosts an existing WebView in Compose and renders optional ad content beside it. Leaving
 * composition, or receiving a different webView, detaches the old WebView from its parent, because
 * a view can have only one parent.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdContent

@Composable
fun AdWebView(
    webView: WebView,
    modifier: Modifier,
    adContent: AdContent?
) {
    AndroidView(
        factory = { webView },
        modifier = modifier
    )
    adContent?.Render {}

    DisposableEffect(webView) {
        onDispose { (webView.parent as? ViewGroup)?.removeView(webView) }
    }
}
