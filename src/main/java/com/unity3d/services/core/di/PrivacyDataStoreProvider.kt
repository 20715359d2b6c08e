/*
 * Creates the k_2 of ByteStringStore through the module's privacyDataStore overload, which takes a
 * Context and the h0_2 registered as io_dispatcher.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.datastore.ByteStringStoreOuterClass

import k30.h0_2

import p3.k_2

internal class PrivacyDataStoreProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> k_2<ByteStringStoreOuterClass.ByteStringStore> {
    /**
     * This overload is not the one ByteStringDataSourceProvider calls, which takes a k_2 rather
     * than a Context and an h0_2.
     */
    override fun invoke(): k_2<ByteStringStoreOuterClass.ByteStringStore> =
        module.privacyDataStore(
            registry.resolveService(ServiceKey("", Context::class)) as Context,
            registry.resolveService(ServiceKey("io_dispatcher", h0_2::class)) as h0_2,
        )
}
