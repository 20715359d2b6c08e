/*
 * Builds AndroidGetIsAdActivity around the SessionRepository resolved from the registry when
 * invoke runs; a value of any other type makes the cast throw.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetIsAdActivity

internal class ServiceProviderInitialize202(
    private val registry: ServicesRegistry
): Function0<AndroidGetIsAdActivity> {
    override fun invoke(): AndroidGetIsAdActivity {
        return AndroidGetIsAdActivity (
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        )
    }
}
