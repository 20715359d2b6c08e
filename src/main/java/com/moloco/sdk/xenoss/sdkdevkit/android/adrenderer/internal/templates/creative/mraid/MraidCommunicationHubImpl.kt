/*
 * Sets up the MRAID JavaScript bridge for an ad web view and keeps it in step with a state
 * controller. syncStateToBridge pushes the initial state and placement type through the JS
 * executor. It then subscribes to the controller's viewable and state flows on the main-thread
 * scope. Orientation requests are published through mutableResult, and readers see them through
 * resultFlow.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid

import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidBridgeEvents
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidOrientationMode
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidStateController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.AdWebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.MraidEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject

internal class MraidCommunicationHubImpl(
    val context: Context,
    private val renderer: AdWebView,
    private val eventHandler: MraidEventHandler,
) : MraidCommunicationHub {

    /**
     * The Main dispatcher keeps flow collection and script execution on Android's UI thread, which
     * WebView calls require.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @JvmField
    internal val jsExecutor = MraidJsExecutor(renderer)
    private val viewListener = MraidViewListener(context, this)

    private var mraidState = MraidState.Default
    private val stateController = MraidStateController(renderer, context, scope)

    /**
     * Until the creative requests otherwise, orientation change is allowed and the mode is None.
     */
    internal val mutableResult = MutableStateFlow(
        MraidBridgeEvents.MraidStateUpdate(
            allowOrientationChange = true,
            allowCustomize = MraidOrientationMode.None
        )
    )

    internal val resultFlow: StateFlow<MraidBridgeEvents.MraidStateUpdate> = mutableResult

    override fun syncStateToBridge() {
        // Resetting first means each sync announces the Default state, even if an earlier sync
        // left another value.
        mraidState = MraidState.Default
        jsExecutor.execute("mraidbridge.setSupports(false,false,false,false,true)")
        // JSONObject.quote wraps the value as an escaped JavaScript string literal.
        jsExecutor.execute("mraidbridge.setState(${JSONObject.quote(mraidState.value)})")
        jsExecutor.execute("mraidbridge.setPlacementType(${JSONObject.quote("interstitial")})")
        // Pushes the current snapshot right away, because the collectors below start
        // asynchronously.
        jsExecutor.syncState(stateController.stateFlow.value.script)
        // Each call launches two more collectors in scope, alongside any from earlier calls.
        stateController.viewableFlow.onEach(VisualMetricsChangeLambda(this, null) as suspend (Boolean) -> Unit).launchIn(scope)
        stateController.stateFlow.onEach(VisualMetricsStateLambda(this, null) as suspend (MraidStateController.StateSnapshot) -> Unit).launchIn(scope)
    }
}
