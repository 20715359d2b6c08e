/*
 * Supplies a HandleGatewayAdResponse, implemented by AndroidHandleGatewayAdResponse, by resolving
 * twelve collaborators from the registry and passing them to its constructor in order. Two of
 * those inputs are produced by other providers here. CacheWebViewAssets is the type
 * AndroidCacheWebViewAssetsProvider builds. GetAdPlayer is the type CommonGetAdPlayerProvider
 * builds. So this object sits above both in the dependency graph.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.AndroidHandleGatewayAdResponse
import com.unity3d.ads.core.domain.CacheWebViewAssets
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Keeps only the registry it resolves from; as a zero-argument Function0 it takes no inputs, and
 * every dependency comes from the registry.
 */
private class AndroidHandleGatewayAdResponseProvider(
    private val registry: ServicesRegistry
) : Lambda<HandleGatewayAdResponse>(0), Function0<HandleGatewayAdResponse> {
    /**
     * Arguments are evaluated left to right, so the lookups run in the listed order and the first
     * failing cast stops construction. Each value is passed by position, so this list has to match
     * the constructor's parameter order.
     */
    override fun invoke(): HandleGatewayAdResponse = AndroidHandleGatewayAdResponse(
        registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository,
        registry.resolveService(ServiceKey("", AndroidGetWebViewContainerUseCase::class)) as AndroidGetWebViewContainerUseCase,
        registry.resolveService(ServiceKey("", GetWebViewBridgeUseCase::class)) as GetWebViewBridgeUseCase,
        registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
        registry.resolveService(ServiceKey("", HandleInvocationsFromAdViewer::class)) as HandleInvocationsFromAdViewer,
        registry.resolveService(ServiceKey("", CampaignRepository::class)) as CampaignRepository,
        registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
        registry.resolveService(ServiceKey("", GetOperativeEventApi::class)) as GetOperativeEventApi,
        registry.resolveService(ServiceKey("", GetLatestWebViewConfiguration::class)) as GetLatestWebViewConfiguration,
        registry.resolveService(ServiceKey("", AdPlayerScope::class)) as AdPlayerScope,
        registry.resolveService(ServiceKey("", GetAdPlayer::class)) as GetAdPlayer,
        registry.resolveService(ServiceKey("", CacheWebViewAssets::class)) as CacheWebViewAssets
    )
}
