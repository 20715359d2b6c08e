/*
 * Creates a CommonCacheFile from the registry's CacheRepository and SendDiagnosticEvent, casting
 * each resolved object to the type the constructor expects.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CacheFile
import com.unity3d.ads.core.domain.CommonCacheFile
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class CacheFileFactory(private val registry: ServicesRegistry): Function0<CacheFile> {
    override fun invoke(): CacheFile {
        // Returns a new instance on every invoke, and both lookups run at that moment rather than
        // when the factory is built.
        return CommonCacheFile(
            repository = registry.resolveService(ServiceKey(named = "", clazz = CacheRepository::class)) as CacheRepository,
            sendDiagnosticEventUseCase = registry.resolveService(ServiceKey(named = "", clazz = SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )

    }
}
