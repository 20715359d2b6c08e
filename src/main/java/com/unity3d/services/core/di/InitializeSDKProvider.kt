/*
 * Wires the InitializeSDK task to an ISDKDispatchers, a ConfigFileFromLocalStorage and seven
 * InitializeState objects: reset, error, config, create, load cache, load web and complete. Each
 * one is resolved from the registry by class whenever this provider is invoked.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import com.unity3d.services.core.domain.task.InitializeSDK
import com.unity3d.services.core.domain.task.InitializeStateComplete
import com.unity3d.services.core.domain.task.InitializeStateConfig
import com.unity3d.services.core.domain.task.InitializeStateCreate
import com.unity3d.services.core.domain.task.InitializeStateError
import com.unity3d.services.core.domain.task.InitializeStateLoadCache
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateReset

internal class InitializeSDKProvider(private val registry: ServicesRegistry) : () -> InitializeSDK {
    /**
     * The nine arguments are positional. Their order here must match the InitializeSDK
     * constructor: dispatchers, then the local config source, then reset, error, config, create,
     * load cache, load web and complete. A resolved object of the wrong type throws
     * ClassCastException from this call, before InitializeSDK is built.
     */
    override fun invoke(): InitializeSDK = InitializeSDK(
        registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
        registry.resolveService(ServiceKey("", ConfigFileFromLocalStorage::class))
        as ConfigFileFromLocalStorage,
        registry.resolveService(ServiceKey("", InitializeStateReset::class))
        as InitializeStateReset,
        registry.resolveService(ServiceKey("", InitializeStateError::class))
        as InitializeStateError,
        registry.resolveService(ServiceKey("", InitializeStateConfig::class))
        as InitializeStateConfig,
        registry.resolveService(ServiceKey("", InitializeStateCreate::class))
        as InitializeStateCreate,
        registry.resolveService(ServiceKey("", InitializeStateLoadCache::class))
        as InitializeStateLoadCache,
        registry.resolveService(ServiceKey("", InitializeStateLoadWeb::class))
        as InitializeStateLoadWeb,
        registry.resolveService(ServiceKey("", InitializeStateComplete::class))
        as InitializeStateComplete,
    )
}
