/*
 * Creates a CommonCleanAssets from the same two registry keys that CacheFileFactory uses,
 * CacheRepository and SendDiagnosticEvent.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CleanAssets
import com.unity3d.ads.core.domain.CommonCleanAssets
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class CleanAssetsFactory(private val registry: ServicesRegistry): Function0<CleanAssets> {
    override fun invoke(): CleanAssets {
        // Each invoke returns a fresh instance. A resolved object of the wrong type makes the cast
        // throw ClassCastException.
        return CommonCleanAssets(
            repository = registry.resolveService(ServiceKey(named = "", clazz = CacheRepository::class)) as CacheRepository,
            sendDiagnosticEventUseCase = registry.resolveService(ServiceKey(named = "", clazz = SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )

    }
}
