/*
 * Supplies AndroidGetLifecycleFlow with the registered Android Context; the FocusRepository
 * provider resolves this service from the registry instead of building it.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.domain.AndroidGetLifecycleFlow

internal class ServiceProviderInitialize203(
    private val registry: ServicesRegistry
): Function0<AndroidGetLifecycleFlow> {
    override fun invoke(): AndroidGetLifecycleFlow {
        return AndroidGetLifecycleFlow (
            context = registry.resolveService(ServiceKey("", Context::class)) as Context
        )
    }
}
