/*
 * Asks the module to create the native configuration DataStore of ByteStringStore messages. It
 * passes in the registered Context and the CoroutineDispatcher stored under io_dispatcher.
 */
package com.unity3d.services.core.di

import android.content.Context

import androidx.datastore.core.DataStore

import com.unity3d.ads.datastore.ByteStringStoreOuterClass

import kotlinx.coroutines.CoroutineDispatcher

internal class ServiceProviderInitialize21(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
): Function0<DataStore<ByteStringStoreOuterClass.ByteStringStore>> {
    override fun invoke(): DataStore<ByteStringStoreOuterClass.ByteStringStore> {
        // This overload takes a Context and a dispatcher and returns a DataStore. The same-named
        // overload used for ByteStringDataSource takes an existing DataStore instead.
        return module.nativeConfigurationDataStore (
            context = registry.resolveService(ServiceKey("", Context::class)) as Context,
            ioDispatcher = registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
        )
    }
}
