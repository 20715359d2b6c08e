/*
 * Supplies LegacyLoadUseCase from eight registry lookups. Its first input is Load, the type
 * AndroidLoadProvider builds. It also takes AwaitInitialization, GetInitializationState,
 * SafeCallbackInvoke and CleanUpWhenOpportunityExpires.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CleanUpWhenOpportunityExpires
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyLoadUseCase
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class LegacyLoadUseCaseProvider(
    private val registry: ServicesRegistry
) : Lambda<LegacyLoadUseCase>(0), Function0<LegacyLoadUseCase> {
    /**
     * If Load comes from AndroidLoadProvider, resolving it in turn resolves
     * HandleGatewayAdResponse. Through that it also reaches GetAdPlayer and CacheWebViewAssets, so
     * a failure deep in that chain surfaces here.
     */
    override fun invoke(): LegacyLoadUseCase = LegacyLoadUseCase(
        registry.resolveService(ServiceKey("", Load::class)) as Load,
        registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
        registry.resolveService(ServiceKey("", GetInitializationState::class)) as GetInitializationState,
        registry.resolveService(ServiceKey("", AwaitInitialization::class)) as AwaitInitialization,
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository,
        registry.resolveService(ServiceKey("", SafeCallbackInvoke::class)) as SafeCallbackInvoke,
        registry.resolveService(ServiceKey("", CleanUpWhenOpportunityExpires::class)) as CleanUpWhenOpportunityExpires
    )
}
