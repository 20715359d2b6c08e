/*
 * Creates InitializeStateLoadWeb from an ISDKDispatchers, an InitializeStateNetworkError and an
 * HttpClient taken from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.network.core.HttpClient

internal class InitializeStateLoadWebProvider(private val registry: ServicesRegistry) : () -> InitializeStateLoadWeb {
    /**
     * The network-error state is injected here as well as into InitializeStateConfigWithLoader, so
     * both initialization steps depend on that one registered key.
     */
    override fun invoke(): InitializeStateLoadWeb = InitializeStateLoadWeb(
        registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
        registry.resolveService(ServiceKey("", InitializeStateNetworkError::class))
        as InitializeStateNetworkError,
        registry.resolveService(ServiceKey("", HttpClient::class)) as HttpClient,
    )
}
