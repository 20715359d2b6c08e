/*
 * Returns an AndroidOfferwallManager built on the registered OfferwallAdapterBridge, typed as
 * OfferwallManager. Code that receives it from this provider sees only the OfferwallManager
 * interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidOfferwallManager
import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.services.ads.offerwall.OfferwallAdapterBridge

internal class ServiceProviderInitialize206(
    private val registry: ServicesRegistry
): Function0<OfferwallManager> {
    override fun invoke(): OfferwallManager {
        return AndroidOfferwallManager (
            bridge = registry.resolveService(ServiceKey("", OfferwallAdapterBridge::class)) as OfferwallAdapterBridge
        )
    }
}
