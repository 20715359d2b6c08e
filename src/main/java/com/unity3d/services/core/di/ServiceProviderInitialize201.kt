/*
 * Creates the FocusRepository from two registry entries resolved at invoke time: the
 * AndroidGetLifecycleFlow service and the CoroutineDispatcher registered under the name
 * default_dispatcher.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.FocusRepository
import com.unity3d.ads.core.domain.AndroidGetLifecycleFlow

import kotlinx.coroutines.CoroutineDispatcher

internal class ServiceProviderInitialize201(
    private val registry: ServicesRegistry
): Function0<FocusRepository> {
    override fun invoke(): FocusRepository {
        // The name is part of the key, so the default_dispatcher lookup is distinct from the
        // io_dispatcher key used by the data store providers.
        return FocusRepository (
            androidGetLifeCycleFlow = registry.resolveService(ServiceKey("", AndroidGetLifecycleFlow::class)) as AndroidGetLifecycleFlow,
            dispatcher = registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
        )
    }
}
