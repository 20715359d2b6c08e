/*
 * Builds a MediationInitBlobMetadataReader whose configuration is the JsonStorage requested under
 * the name MEMORY.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.MediationInitBlobMetadataReader
import com.unity3d.services.core.misc.JsonStorage

internal class MediationInitBlobMetadataReaderFactory(private val registry: ServicesRegistry): Function0<MediationInitBlobMetadataReader> {
    override fun invoke(): MediationInitBlobMetadataReader {
        // Each invoke creates a new reader. The key name MEMORY, not an empty one, sets this
        // JsonStorage request apart from the empty-named lookups in the other factories.
        return MediationInitBlobMetadataReader(
            configuration = registry.resolveService(
                ServiceKey(
                    named = "MEMORY",
                    clazz = JsonStorage::class)) as JsonStorage,
        )

    }
}
