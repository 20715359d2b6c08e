/*
 * Obtains the load coroutine scope by handing three registry entries to
 * UnityAdsModule.loadCoroutineScope instead of calling a constructor.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

import k30.i0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class LoadCoroutineScopeFactory(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry): Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        // The arguments are positional: the ISDKDispatchers, then the i0_2 requested as sdk, then
        // the Job requested as public_job. Their order must match the parameters of
        // loadCoroutineScope.
        return moduleInstance.loadCoroutineScope(
            registry.resolveService(ServiceKey(named = "", clazz = ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey(named = "sdk", clazz = i0_2::class)) as i0_2,
            registry.resolveService(ServiceKey(named = "public_job", clazz = Job::class)) as Job
        )

    }
}
