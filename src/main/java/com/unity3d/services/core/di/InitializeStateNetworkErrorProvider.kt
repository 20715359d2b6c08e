/*
 * Supplies InitializeStateNetworkError, giving it the ISDKDispatchers resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class InitializeStateNetworkErrorProvider(
    private val registry: ServicesRegistry
) : Lambda<InitializeStateNetworkError>(0), Function0<InitializeStateNetworkError> {
    /**
     * Unlike the providers that take one named CoroutineDispatcher, this resolves the
     * ISDKDispatchers type by class alone.
     */
    override fun invoke(): InitializeStateNetworkError = InitializeStateNetworkError(
        registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers
    )
}
