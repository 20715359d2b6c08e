/*
 * Builds GetIsOfferwallAdReady on the OfferwallManager from the registry. It resolves the same key
 * as the LoadOfferwallAd provider, so both ask the registry for one entry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.domain.offerwall.GetIsOfferwallAdReady

internal class ServiceProviderInitialize208(
    private val registry: ServicesRegistry
): Function0<GetIsOfferwallAdReady> {
    override fun invoke(): GetIsOfferwallAdReady {
        return GetIsOfferwallAdReady (
            offerwallManager = registry.resolveService(ServiceKey("", OfferwallManager::class)) as OfferwallManager
        )
    }
}
