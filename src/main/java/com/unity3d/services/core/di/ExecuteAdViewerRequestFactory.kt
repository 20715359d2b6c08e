/*
 * Assembles AndroidExecuteAdViewerRequest from a coroutine dispatcher, the HttpClient and
 * GetCachedAsset, all taken from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidExecuteAdViewerRequest
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.ads.core.domain.GetCachedAsset
import com.unity3d.services.core.network.core.HttpClient

import kotlinx.coroutines.CoroutineDispatcher

internal class ExecuteAdViewerRequestFactory(private val registry: ServicesRegistry): Function0<ExecuteAdViewerRequest> {
    override fun invoke(): ExecuteAdViewerRequest {
        // The dispatcher is requested with the name io_dispatcher, unlike the HttpClient and
        // GetCachedAsset, which pass an empty name. Each invoke resolves all three again and
        // builds a new request object.
        return AndroidExecuteAdViewerRequest(
          ioDispatcher = registry.resolveService(ServiceKey(named = "io_dispatcher", clazz = CoroutineDispatcher::class)) as CoroutineDispatcher,
          httpClient = registry.resolveService(ServiceKey(named = "", clazz = HttpClient::class)) as HttpClient,
          getCachedAsset = registry.resolveService(ServiceKey(named = "", clazz = GetCachedAsset::class)) as GetCachedAsset
        )

    }
}
