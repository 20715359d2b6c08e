/*
 * Supplies AwaitInitialization as a CommonAwaitInitialization whose single input is the
 * SessionRepository resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CommonAwaitInitialization
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class CommonAwaitInitializationProvider(
    private val registry: ServicesRegistry
) : Lambda<AwaitInitialization>(0), Function0<AwaitInitialization> {
    /**
     * A new instance is created on every invoke, and the cast throws if the registration is not a
     * SessionRepository.
     */
    override fun invoke(): AwaitInitialization = CommonAwaitInitialization(
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
    )
}
