/*
 * Creates InitializeStateConfig from an ISDKDispatchers and an InitializeStateConfigWithLoader,
 * both resolved from the registry when invoked.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateConfig
import com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader

internal class InitializeStateConfigProvider(private val registry: ServicesRegistry) : () -> InitializeStateConfig {
    /**
     * The loader state arrives as a ready-made object, so this provider does not reference any of
     * that object's own dependencies.
     */
    override fun invoke(): InitializeStateConfig = InitializeStateConfig(
        registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
        registry.resolveService(ServiceKey("", InitializeStateConfigWithLoader::class))
        as InitializeStateConfigWithLoader,
    )
}
