/*
 * Turns the DataStore looked up under glinfo.pb into a ByteStringDataSource via the dataStore
 * overload of the module's glInfoDataStore.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass

internal class ServiceProviderInitialize24(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
): Function0<ByteStringDataSource> {
    override fun invoke(): ByteStringDataSource {
        // This shares its name with the overload that creates the store; the single dataStore
        // argument selects this one.
        return module.glInfoDataStore (
            dataStore = registry.resolveService(ServiceKey("glinfo.pb", DataStore::class)) as DataStore<ByteStringStoreOuterClass.ByteStringStore>
        )
    }
}
