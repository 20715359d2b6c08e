/*
 * Produces the transaction coroutine scope through UnityAdsModule.transactionCoroutineScope. It
 * feeds that call the same three registry entries as TokenCoroutineScopeProvider: the SDK
 * dispatchers, the "sdk" dispatcher and the "public_job" job. Changing one of these keys here
 * without changing the other provider makes the two scopes draw on different entries.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class TransactionCoroutineScopeProvider(
    val unityAdsModule: UnityAdsModule,
    val registry: ServicesRegistry
) : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        return unityAdsModule.transactionCoroutineScope(
            dispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            coroutineDispatcher = registry.resolveService(
            ServiceKey(
                "sdk",
                CoroutineDispatcher::class
            )
        ) as CoroutineDispatcher,
            sdkJob = registry.resolveService(
            ServiceKey(
                "public_job",
                Job::class
            )
        ) as Job
        )
    }
}
