/*
 * Assembles the Android SCAR manager from the SCAR event receiver, the GMA adapter bridge and the
 * time fixer, all resolved under the empty name.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidScarManager
import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.domain.scar.CommonScarEventReceiver
import com.unity3d.ads.core.domain.scar.ScarTimeHackFixer
import com.unity3d.services.ads.gmascar.GMAScarAdapterBridge

internal class ScarManagerProvider(
    val registry: ServicesRegistry
) : () -> ScarManager {
    override fun invoke(): ScarManager {
        // GMAScarAdapterBridgeProvider builds the bridge around the same receiver key, so the
        // manager and the bridge share one receiver whenever the registry returns a single
        // instance per key.
        return AndroidScarManager(
            eventReceiver = registry.resolveService(ServiceKey("", CommonScarEventReceiver::class)) as CommonScarEventReceiver,
            bridge = registry.resolveService(ServiceKey("", GMAScarAdapterBridge::class)) as GMAScarAdapterBridge,
            scarTimeHackFixer = registry.resolveService(ServiceKey("", ScarTimeHackFixer::class)) as ScarTimeHackFixer
        )
    }
}
