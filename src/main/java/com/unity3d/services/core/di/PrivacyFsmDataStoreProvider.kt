/*
 * Supplies a DataStore of ByteStringStore by delegating to UnityAdsModule.privacyFsmDataStore with
 * an Android Context and the io_dispatcher CoroutineDispatcher from the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Alone among these providers it keeps a UnityAdsModule reference, because construction goes
 * through a module method instead of a constructor.
 */
private class PrivacyFsmDataStoreProvider(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : Lambda<DataStore<ByteStringStoreOuterClass.ByteStringStore>>(0), Function0<DataStore<ByteStringStoreOuterClass.ByteStringStore>> {
    /**
     * Whether the store returned is new or shared is decided inside privacyFsmDataStore, not here.
     */
    override fun invoke(): DataStore<ByteStringStoreOuterClass.ByteStringStore> = moduleInstance.privacyFsmDataStore(
        registry.resolveService(ServiceKey("", Context::class)) as Context,
        registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
    )
}
