/*
 * Exposes the module's mainDispatcher as a CoroutineDispatcher provider, returning whatever
 * UnityAdsModule produces on each invoke.
 */
package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

internal class ServiceProviderInitialize2(
    private val module: UnityAdsModule
): Function0<CoroutineDispatcher> {
    override fun invoke(): CoroutineDispatcher {
        return module.mainDispatcher ()
    }
}
