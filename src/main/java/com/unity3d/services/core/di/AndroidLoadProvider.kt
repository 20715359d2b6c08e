/*
 * Supplies a Load, implemented by AndroidLoad, from nine registry lookups. Two lookups pair a name
 * with the class. One fetches the CoroutineDispatcher keyed default_dispatcher, and the other
 * fetches the GetRequestPolicy keyed ad_req. The rest are keyed by class alone. One input is
 * HandleGatewayAdResponse, the type AndroidHandleGatewayAdResponseProvider produces.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidLoad
import com.unity3d.ads.core.domain.GetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class AndroidLoadProvider(
    private val registry: ServicesRegistry
) : Lambda<Load>(0), Function0<Load> {
    /**
     * Every call builds a fresh AndroidLoad. Changing either key name changes which dispatcher or
     * request policy it receives. A value of the wrong type makes its cast throw at that argument.
     */
    override fun invoke(): Load = AndroidLoad(
        registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
        registry.resolveService(ServiceKey("", GetAdRequest::class)) as GetAdRequest,
        registry.resolveService(ServiceKey("", GetAdPlayerConfigRequest::class)) as GetAdPlayerConfigRequest,
        registry.resolveService(ServiceKey("ad_req", GetRequestPolicy::class)) as GetRequestPolicy,
        registry.resolveService(ServiceKey("", HandleGatewayAdResponse::class)) as HandleGatewayAdResponse,
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
        registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository,
        registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
    )
}
