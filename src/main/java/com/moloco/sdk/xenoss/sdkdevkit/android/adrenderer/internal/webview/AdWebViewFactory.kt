package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdContent
import kotlinx.coroutines.flow.MutableStateFlow

// Creates the ad view for a context through [factory].
internal class AdWebViewFactory(
    /**
     * Identifier of the ad view.
     */
    private val adId: Int,
    /**
     * The WebView instance that is used to render the creative.
     */
    private val webView: WebView,
    private val adContent: AdContent,
    /**
     * Indicates whether the ad can be closed.
     */
    private val canClose: MutableStateFlow<Boolean>,
    /**
     * Callback when the ad is dismissed; only invoked through a gate on [canClose].
     */
    private val onDismiss: () -> Unit,
    /**
     * Callback to notify the creation of the button, whether it happened or not
     */
    private val onButtonRendered: (isRendered: Boolean) -> Unit,
    private val factory: (Context, WebView, Int, MutableStateFlow<Boolean>, (Boolean) -> Unit, () -> Unit, AdContent?, Dp, Boolean) -> View,
) : (Context) -> View {
    /**
     * Builds the ad view using properties of the instance of [AdWebViewFactory]
     * @param context, that is passed to [factory]
     * @return View
     */
    override fun invoke(context: Context): View {
        // Wraps onDismiss in a gate on canClose, so the factory never gets the raw callback.
        val onDismissGuarded = GatedCallback(canClose, onDismiss)
        // The trailing false passes closeEnabled as off; AdWebViewFactoryWithClose passes true
        // instead.
        return factory(
            context,
            webView,
            adId,
            canClose,
            onButtonRendered,
            onDismissGuarded,
            adContent,
            BUTTON_SIZE_DP.dp,
            false
        )
    }
}
