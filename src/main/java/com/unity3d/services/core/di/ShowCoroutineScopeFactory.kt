/*
 * Obtains the show coroutine scope from UnityAdsModule.showCoroutineScope, passing the same three
 * registry keys that LoadCoroutineScopeFactory passes to loadCoroutineScope.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

import k30.i0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class ShowCoroutineScopeFactory(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry): Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        // The arguments are positional: dispatchers, then the i0_2 requested as sdk, then the Job
        // requested as public_job. This order must match the parameters of showCoroutineScope.
        return moduleInstance.showCoroutineScope(
            registry.resolveService(ServiceKey(named = "", clazz = ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey(named = "sdk", clazz = i0_2::class)) as i0_2,
            registry.resolveService(ServiceKey(named = "public_job", clazz = Job::class)) as Job
        )

    }
}
