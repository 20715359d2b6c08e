/*
 * Produces the privacy ByteStringDataSource by handing the module the DataStore found under the
 * key name privacy_fsm.pb.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass

internal class ServiceProviderInitialize20(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
): Function0<ByteStringDataSource> {
    override fun invoke(): ByteStringDataSource {
        // Generics are erased, so the cast to DataStore<ByteStringStore> checks only the raw
        // DataStore type; a store of another message type would fail later, not here.
        return module.privacyFsmDataStore (
            dataStore = registry.resolveService(ServiceKey("privacy_fsm.pb", DataStore::class)) as DataStore<ByteStringStoreOuterClass.ByteStringStore>
        )
    }
}
