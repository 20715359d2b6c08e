/*
 * Builds InitializeStateComplete from the k_2 registered as native_configuration.pb and the shared
 * ISDKDispatchers.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.datastore.ByteStringStoreOuterClass
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateComplete

import p3.k_2

internal class InitializeStateCompleteProvider(private val registry: ServicesRegistry) : () -> InitializeStateComplete {
    /**
     * The generic type is erased, so a k_2 holding some other store type passes this cast and
     * fails only later, when it is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): InitializeStateComplete = InitializeStateComplete(
        registry.resolveService(ServiceKey("native_configuration.pb", k_2::class))
        as k_2<ByteStringStoreOuterClass.ByteStringStore>,
        registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
    )
}
