/*
 * Wraps the DataStore found under native_configuration.pb in a ByteStringDataSource through the
 * dataStore overload of the module's nativeConfigurationDataStore.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass

internal class ServiceProviderInitialize22(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
): Function0<ByteStringDataSource> {
    override fun invoke(): ByteStringDataSource {
        // The generic cast is unchecked because of type erasure, so a store holding another
        // message type passes this line without error.
        return module.nativeConfigurationDataStore (
            dataStore = registry.resolveService(ServiceKey("native_configuration.pb", DataStore::class)) as DataStore<ByteStringStoreOuterClass.ByteStringStore>
        )
    }
}
