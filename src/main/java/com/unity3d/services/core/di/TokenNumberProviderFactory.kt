/*
 * Creates CommonTokenNumberProvider backed by the registry's SessionRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonTokenNumberProvider
import com.unity3d.ads.core.domain.TokenNumberProvider

internal class TokenNumberProviderFactory(private val registry: ServicesRegistry): Function0<TokenNumberProvider> {
    override fun invoke(): TokenNumberProvider {
        // SessionRepository is requested with the same key that BuildHeaderBiddingTokenFactory and
        // GetHeaderBiddingTokenFactory use, and a new provider is built per invoke.
        return CommonTokenNumberProvider(
          sessionRepository = registry.resolveService(ServiceKey(named = "", clazz = SessionRepository::class)) as SessionRepository
        )
    }
}
