/*
 * Wraps one orientation request so it can be run later as a suspend call that updates the hub.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidBridgeEvents
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidOrientationMode

// Publishes the orientation properties requested by the creative to the hub's result flow.
internal class SetOrientationPropertiesCoroutine(
    private val hub: MraidCommunicationHubImpl,
    private val allowOrientationChange: Boolean,
    private val orientationMode: MraidOrientationMode,
) {
    /**
     * Emitting to a MutableStateFlow replaces its value, and a value equal to the current one does
     * not notify collectors.
     */
    suspend operator fun invoke() {
        hub.mutableResult.emit(
            MraidBridgeEvents.MraidStateUpdate(allowOrientationChange, orientationMode)
        )
    }
}
