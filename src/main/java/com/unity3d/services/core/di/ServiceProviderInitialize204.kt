/*
 * Assembles AndroidHandleFocusCounters from four registry entries: the SessionRepository, the
 * FocusRepository, the AndroidGetIsAdActivity use case and the default_dispatcher
 * CoroutineDispatcher.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.FocusRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetIsAdActivity
import com.unity3d.ads.core.domain.AndroidHandleFocusCounters

import kotlinx.coroutines.CoroutineDispatcher

internal class ServiceProviderInitialize204(
    private val registry: ServicesRegistry
): Function0<AndroidHandleFocusCounters> {
    override fun invoke(): AndroidHandleFocusCounters {
        // In the providers shown, FocusRepository needs AndroidGetLifecycleFlow and the default
        // dispatcher, and AndroidGetIsAdActivity needs SessionRepository. Those must also be
        // resolvable for this object to be built.
        return AndroidHandleFocusCounters (
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            focusRepository = registry.resolveService(ServiceKey("", FocusRepository::class)) as FocusRepository,
            androidGetIsAdActivity = registry.resolveService(ServiceKey("", AndroidGetIsAdActivity::class)) as AndroidGetIsAdActivity,
            dispatcher = registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
        )
    }
}
