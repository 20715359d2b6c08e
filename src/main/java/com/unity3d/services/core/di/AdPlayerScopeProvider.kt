/*
 * Builds an AdPlayerScope on each call from the h0_2 instance that the registry holds under the
 * name default_dispatcher.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope

import k30.h0_2

internal class AdPlayerScopeProvider(private val registry: ServicesRegistry) : () -> AdPlayerScope {
    override fun invoke(): AdPlayerScope =
        AdPlayerScope(
            registry.resolveService(ServiceKey("default_dispatcher", h0_2::class))
            as h0_2,
        )
}
