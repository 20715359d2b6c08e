/*
 * Builds a GetCachedAsset from three registry entries: the cache repository, the application
 * context and the web view asset cache.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetCachedAsset

internal class CachedAssetFactory(
    private val registry: ServicesRegistry,
) : () -> GetCachedAsset {

    /**
     * A new GetCachedAsset is constructed on every call to invoke.
     */
    override fun invoke(): GetCachedAsset =
        GetCachedAsset(
            getCacheRepository = registry.getOrThrow(),
            applicationContext = registry.getOrThrow(),
            cacheWebViewAssets = registry.getOrThrow(),
        )
}
