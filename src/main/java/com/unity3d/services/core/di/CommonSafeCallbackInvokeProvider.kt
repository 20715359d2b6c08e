/*
 * Supplies SafeCallbackInvoke as a CommonSafeCallbackInvoke given the CoroutineDispatcher
 * registered under main_dispatcher.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonSafeCallbackInvoke
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class CommonSafeCallbackInvokeProvider(
    private val registry: ServicesRegistry
) : Lambda<SafeCallbackInvoke>(0), Function0<SafeCallbackInvoke> {
    /**
     * Among these providers only this one asks for main_dispatcher; the others that take a
     * dispatcher use default_dispatcher or io_dispatcher.
     */
    override fun invoke(): SafeCallbackInvoke = CommonSafeCallbackInvoke(
        registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
    )
}
