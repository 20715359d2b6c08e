/*
 * Creates a new LoadScarAd on each call, bound to the ScarManager registered under the empty name.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.domain.scar.LoadScarAd

internal class LoadScarAdProvider(
    val registry: ServicesRegistry
) : () -> LoadScarAd {
    override fun invoke(): LoadScarAd {
        return LoadScarAd(
            scarManager = registry.resolveService(ServiceKey("", ScarManager::class)) as ScarManager
        )
    }
}
