/*
 * Builds AndroidRefresh from a coroutine dispatcher, GetAdDataRefreshRequest, a GetRequestPolicy
 * and the GatewayClient, all resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidRefresh
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.Refresh
import com.unity3d.ads.gatewayclient.GatewayClient

import kotlinx.coroutines.CoroutineDispatcher

internal class RefreshFactory(private val registry: ServicesRegistry): Function0<Refresh> {
    override fun invoke(): Refresh {
        // Two of the four keys carry names: the dispatcher is requested as default_dispatcher and
        // the GetRequestPolicy as ad_req. The refresh request builder and GatewayClient pass an
        // empty name.
        return AndroidRefresh(
            defaultDispatcher = registry.resolveService(ServiceKey(named = "default_dispatcher", clazz = CoroutineDispatcher::class)) as CoroutineDispatcher,
            getAdDataRefreshRequest = registry.resolveService(ServiceKey(named = "", clazz = GetAdDataRefreshRequest::class)) as GetAdDataRefreshRequest,
            getRequestPolicy = registry.resolveService(ServiceKey(named = "ad_req", clazz = GetRequestPolicy::class)) as GetRequestPolicy,
            gatewayClient = registry.resolveService(ServiceKey(named = "", clazz = GatewayClient::class)) as GatewayClient
        )

    }
}
