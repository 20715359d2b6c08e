/*
 * Turns a context into the ad view by passing the stored web view, id, close flag, callbacks and
 * content to the injected factory, with the last argument set to true.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdContent
import kotlinx.coroutines.flow.MutableStateFlow

// Creates the ad view for a context through [factory].
internal class AdWebViewFactoryWithClose(
    val adId: Int,
    val webView: WebView,
    private val adContent: AdContent,
    private val canClose: MutableStateFlow<Boolean>,
    private val onDismiss: () -> Unit,
    private val onButtonRendered: (isRendered: Boolean) -> Unit,
    private val factory: (Context, WebView, Int, MutableStateFlow<Boolean>, (Boolean) -> Unit, () -> Unit, AdContent?, Dp, Boolean) -> View,
) : (Context) -> View {
    override fun invoke(context: Context): View {
        // A new wrapper around canClose and onDismiss is built on every call, and the factory
        // receives it in place of the raw onDismiss.
        val onDismissGuarded = GatedFloatAction(canClose, onDismiss)
        return factory(
            context,
            webView,
            adId,
            canClose,
            onButtonRendered,
            onDismissGuarded,
            adContent,
            BUTTON_SIZE_DP.dp,
            true
        )
    }
}
