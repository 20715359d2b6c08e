/*
 * Builds the GL info DataStore of ByteStringStore messages through the module. It supplies the
 * registered Context, the io_dispatcher CoroutineDispatcher and a DataMigration found under the
 * name glinfo.
 */
package com.unity3d.services.core.di

import android.content.Context

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore

import com.unity3d.ads.datastore.ByteStringStoreOuterClass

import kotlinx.coroutines.CoroutineDispatcher

internal class ServiceProviderInitialize23(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
): Function0<DataStore<ByteStringStoreOuterClass.ByteStringStore>> {
    override fun invoke(): DataStore<ByteStringStoreOuterClass.ByteStringStore> {
        // The migration is passed in the parameter named defaultValue. Its type argument is not
        // checked at runtime, so the cast verifies only the raw DataMigration type.
        return module.glInfoDataStore (
            context = registry.resolveService(ServiceKey("", Context::class)) as Context,
            ioDispatcher = registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            defaultValue = registry.resolveService(ServiceKey("glinfo", DataMigration::class)) as DataMigration<ByteStringStoreOuterClass.ByteStringStore>
        )
    }
}
