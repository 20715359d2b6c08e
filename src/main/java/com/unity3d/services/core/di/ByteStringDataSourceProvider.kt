/*
 * Produces a ByteStringDataSource by passing the k_2 registered under privacy.pb to the module's
 * privacyDataStore overload.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass

import p3.k_2

internal class ByteStringDataSourceProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> ByteStringDataSource {
    /**
     * The registry result is untyped, and the generic argument of k_2 cannot be checked at
     * runtime, so this cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ByteStringDataSource =
        module.privacyDataStore(
            registry.resolveService(ServiceKey("privacy.pb", k_2::class))
            as k_2<ByteStringStoreOuterClass.ByteStringStore>,
        )
}
