/*
 * Supplies the nine-argument view builder that the ad web view factories call. Each call creates a
 * new ComposeView whose content is NativeAdProvider. That composable gets the call's arguments
 * plus the timeout and content composable fixed when this instance was made. Every view it builds
 * carries the same resource id.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import com.ironsource.adqualitysdk.sdk.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdContent
import kotlinx.coroutines.flow.MutableStateFlow

internal class FullscreenAdComposeFactory(
    val timeoutMillis: Long,
    val contentFactory: @Composable () -> Unit,
) : (Context, WebView, Int, MutableStateFlow<Boolean>, (Boolean) -> Unit, () -> Unit, AdContent?, Dp, Boolean) -> View {

    override fun invoke(
        context: Context,
        webView: WebView,
        adId: Int,
        canClose: MutableStateFlow<Boolean>,
        onButtonRendered: (Boolean) -> Unit,
        onDismiss: () -> Unit,
        adContent: AdContent?,
        size: Dp,
        closeEnabled: Boolean
    ): View = ComposeView(context).apply {
        id = R.id.moloco_fullscreen_ad_view_id
        // setContent only stores the composition, and NativeAdProvider runs once the view is
        // attached to a window.
        setContent {
            NativeAdProvider(
                webView = webView,
                adId = adId,
                canClose = canClose,
                onButtonRendered = onButtonRendered,
                onDismiss = onDismiss,
                timeoutMillis = timeoutMillis,
                contentFactory = contentFactory,
                adContent = adContent,
                size = size,
                closeEnabled = closeEnabled
            )
        }
    }
}
