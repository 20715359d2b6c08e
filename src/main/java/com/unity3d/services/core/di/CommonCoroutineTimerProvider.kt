/*
 * Supplies the CoroutineTimer as a CommonCoroutineTimer given the CoroutineDispatcher registered
 * under the default_dispatcher name.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.utils.CommonCoroutineTimer
import com.unity3d.ads.core.utils.CoroutineTimer
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class CommonCoroutineTimerProvider(
    private val registry: ServicesRegistry
) : Lambda<CoroutineTimer>(0), Function0<CoroutineTimer> {
    /**
     * Renaming this key changes which dispatcher the timer is handed.
     */
    override fun invoke(): CoroutineTimer = CommonCoroutineTimer(
        registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
    )
}
