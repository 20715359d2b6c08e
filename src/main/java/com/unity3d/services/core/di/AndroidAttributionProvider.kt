/*
 * Supplies an AndroidAttribution by asking the registry, on every call, for a Context, an
 * ISDKDispatchers and a SessionRepository.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.attribution.AndroidAttribution
import com.unity3d.services.core.domain.ISDKDispatchers

internal class AndroidAttributionProvider(private val registry: ServicesRegistry) : () -> AndroidAttribution {
    /**
     * Arguments are resolved in constructor order, and a resolved object of the wrong type throws
     * ClassCastException before AndroidAttribution is built.
     */
    override fun invoke(): AndroidAttribution =
        AndroidAttribution(
            registry.resolveService(ServiceKey("", Context::class))
            as Context,
            registry.resolveService(ServiceKey("", ISDKDispatchers::class))
            as ISDKDispatchers,
            registry.resolveService(ServiceKey("", SessionRepository::class))
            as SessionRepository,
        )
}
