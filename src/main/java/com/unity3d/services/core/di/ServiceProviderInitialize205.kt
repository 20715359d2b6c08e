/*
 * Creates the OfferwallAdapterBridge on the CoroutineScope registered under the name
 * offerwall_scope, which must be resolvable when invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.offerwall.OfferwallAdapterBridge

import kotlinx.coroutines.CoroutineScope

internal class ServiceProviderInitialize205(
    private val registry: ServicesRegistry
): Function0<OfferwallAdapterBridge> {
    override fun invoke(): OfferwallAdapterBridge {
        return OfferwallAdapterBridge (
            coroutineScope = registry.resolveService(ServiceKey("offerwall_scope", CoroutineScope::class)) as CoroutineScope
        )
    }
}
