/*
 * Supplies GetAsyncHeaderBiddingToken as a CommonInitAwaitingGetHeaderBiddingToken built from six
 * registry lookups. Its inputs include GetInitializationState and AwaitInitialization, the type
 * CommonAwaitInitializationProvider builds. It also takes SafeCallbackInvoke, the type
 * CommonSafeCallbackInvokeProvider builds. All of these must be resolvable at the moment this
 * provider is invoked.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetAsyncHeaderBiddingToken
import com.unity3d.ads.core.domain.GetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * The declared result is the GetAsyncHeaderBiddingToken type, while GetHeaderBiddingToken is a
 * separate input looked up by its own key.
 */
private class CommonInitAwaitingGetHeaderBiddingTokenProvider(
    private val registry: ServicesRegistry
) : Lambda<GetAsyncHeaderBiddingToken>(0), Function0<GetAsyncHeaderBiddingToken> {
    /**
     * Lookups run in argument order when invoke runs, not when the provider is created.
     */
    override fun invoke(): GetAsyncHeaderBiddingToken = CommonInitAwaitingGetHeaderBiddingToken(
        registry.resolveService(ServiceKey("", GetHeaderBiddingToken::class)) as GetHeaderBiddingToken,
        registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
        registry.resolveService(ServiceKey("", GetInitializationState::class)) as GetInitializationState,
        registry.resolveService(ServiceKey("", AwaitInitialization::class)) as AwaitInitialization,
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        registry.resolveService(ServiceKey("", SafeCallbackInvoke::class)) as SafeCallbackInvoke
    )
}
