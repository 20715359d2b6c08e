/*
 * Gets the GMA SCAR adapter bridge from the GMA singleton and passes it an event sender built
 * around the registered CommonScarEventReceiver.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver
import com.unity3d.services.ads.gmascar.GMA
import com.unity3d.services.ads.gmascar.GMAScarAdapterBridge
import com.unity3d.services.ads.gmascar.utils.GMAEventSender
import com.unity3d.services.core.webview.bridge.IEventSender

internal class GMAScarAdapterBridgeProvider(
    val registry: ServicesRegistry
) : () -> GMAScarAdapterBridge {
    /**
     * The receiver is cast to IEventSender, so the lookup fails at the cast if the registered
     * object does not implement that interface.
     */
    override fun invoke(): GMAScarAdapterBridge {
        // The SCAR event receiver is registered under its own type and serves as the event sender
        return GMA.getInstance(
            GMAEventSender(
                registry.resolveService(
                    ServiceKey(
                        "",
                        CommonScarEventReceiver::class
                    )
                ) as IEventSender
            )
        ).bridge
    }
}
