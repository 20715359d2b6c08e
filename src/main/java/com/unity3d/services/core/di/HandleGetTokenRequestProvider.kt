/*
 * Builds the handler for get-token requests from four services: the universal request builder, the
 * token event request builder, a request policy and the gateway client. All of them are looked up
 * under the empty name except the policy, which uses "other_req". A registration under that name,
 * separate from the plain GetRequestPolicy key, must therefore exist when this provider runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.scar.GetHbTokenEventRequest
import com.unity3d.ads.core.domain.scar.HandleAndroidGetTokenRequest
import com.unity3d.ads.core.domain.scar.HandleGetTokenRequest
import com.unity3d.ads.gatewayclient.GatewayClient

internal class HandleGetTokenRequestProvider(
    val registry: ServicesRegistry
) : () -> HandleGetTokenRequest {
    override fun invoke(): HandleGetTokenRequest {
        return HandleAndroidGetTokenRequest(
            getUniversalRequestForPayload = registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
            getHbTokenEventRequest = registry.resolveService(ServiceKey("", GetHbTokenEventRequest::class)) as GetHbTokenEventRequest,
            getAdRequestPolicy = registry.resolveService(ServiceKey("other_req", GetRequestPolicy::class)) as GetRequestPolicy,
            gatewayClient = registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
        )
    }
}
