/*
 * Builds the LoadOfferwallAd use case on the OfferwallManager resolved from the registry, so it
 * depends on the interface type and not on AndroidOfferwallManager directly.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.domain.offerwall.LoadOfferwallAd

internal class ServiceProviderInitialize207(
    private val registry: ServicesRegistry
): Function0<LoadOfferwallAd> {
    override fun invoke(): LoadOfferwallAd {
        return LoadOfferwallAd (
            offerwallManager = registry.resolveService(ServiceKey("", OfferwallManager::class)) as OfferwallManager
        )
    }
}
