/*
 * Builds an AndroidCacheWebViewAssets for the service registry by resolving its two repositories
 * from the registry and handing them to the constructor.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidCacheWebViewAssets
import com.unity3d.ads.core.domain.CacheWebViewAssets
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class AndroidCacheWebViewAssetsProvider(
    private val registry: ServicesRegistry
) : Lambda<CacheWebViewAssets>(0), Function0<CacheWebViewAssets> {
    /**
     * Each call constructs a new instance, and if a registration is not of the expected type, its
     * cast throws.
     */
    override fun invoke(): CacheWebViewAssets = AndroidCacheWebViewAssets(
        registry.resolveService(ServiceKey("", CacheRepository::class)) as CacheRepository,
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
    )
}
