/*
 * Produces the coroutine scope for token work by delegating to
 * UnityAdsModule.getTokenCoroutineScope. It passes the SDK dispatchers, the dispatcher registered
 * as "sdk" and the job registered as "public_job". The returned scope is therefore built from
 * those registered parts.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class TokenCoroutineScopeProvider(
    val unityAdsModule: UnityAdsModule,
    val registry: ServicesRegistry
) : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        return unityAdsModule.getTokenCoroutineScope(
            dispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            coroutineDispatcher = registry.resolveService(
            ServiceKey("sdk",
                CoroutineDispatcher::class
            )) as CoroutineDispatcher,
            sdkJob = registry.resolveService(ServiceKey("public_job", Job::class)) as Job
        )
    }
}
