/*
 * Creates CleanUpWhenOpportunityExpires with the CoroutineDispatcher registered under
 * default_dispatcher, looked up on each invoke; the io_dispatcher entry is a separate key and is
 * not used here.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CleanUpWhenOpportunityExpires

import kotlinx.coroutines.CoroutineDispatcher

internal class ServiceProviderInitialize211(
    private val registry: ServicesRegistry
): Function0<CleanUpWhenOpportunityExpires> {
    override fun invoke(): CleanUpWhenOpportunityExpires {
        return CleanUpWhenOpportunityExpires (
            defaultDispatcher = registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
        )
    }
}
