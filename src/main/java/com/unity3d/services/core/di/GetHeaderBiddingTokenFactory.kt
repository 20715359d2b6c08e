/*
 * Wires CommonGetHeaderBiddingToken to the registry's BuildHeaderBiddingToken,
 * FetchSignalsAndSendUseCase and SessionRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.BuildHeaderBiddingToken
import com.unity3d.ads.core.domain.CommonGetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetHeaderBiddingToken
import com.unity3d.ads.core.domain.scar.FetchSignalsAndSendUseCase

internal class GetHeaderBiddingTokenFactory(private val registry: ServicesRegistry): Function0<GetHeaderBiddingToken> {
    override fun invoke(): GetHeaderBiddingToken {
        // Collaborators are resolved in the written order: the token builder, then the signals use
        // case, then the session repository. Each result must be of its cast type or
        // ClassCastException is thrown, and a new instance is returned per invoke.
        return CommonGetHeaderBiddingToken(
            buildHeaderBiddingToken = registry.resolveService(ServiceKey(named = "", clazz = BuildHeaderBiddingToken::class)) as BuildHeaderBiddingToken,
            fetchSignalsAndSendUseCase = registry.resolveService(ServiceKey(named = "", clazz = FetchSignalsAndSendUseCase::class)) as FetchSignalsAndSendUseCase,
            sessionRepository = registry.resolveService(ServiceKey(named = "", clazz = SessionRepository::class)) as SessionRepository
        )
    }
}
