/*
 * Creates the DataStore of UniversalRequestStore messages through the module, using the registered
 * Context and the io_dispatcher CoroutineDispatcher. Its message type differs from the
 * ByteStringStore stores above.
 */
package com.unity3d.services.core.di

import android.content.Context

import androidx.datastore.core.DataStore

import com.unity3d.ads.datastore.UniversalRequestStoreOuterClass

import kotlinx.coroutines.CoroutineDispatcher

internal class ServiceProviderInitialize25(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
): Function0<DataStore<UniversalRequestStoreOuterClass.UniversalRequestStore>> {
    override fun invoke(): DataStore<UniversalRequestStoreOuterClass.UniversalRequestStore> {
        // Context and dispatcher are resolved in argument order before the module method runs, so
        // the io_dispatcher lookup happens only after the Context lookup succeeds.
        return module.universalRequestDataStore (
            context = registry.resolveService(ServiceKey("", Context::class)) as Context,
            ioDispatcher = registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
        )
    }
}
