/*
 * Supplies GetGameId as a CommonGetGameId backed by the SessionRepository resolved from the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetGameId
import com.unity3d.ads.core.domain.GetGameId
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class CommonGetGameIdProvider(
    private val registry: ServicesRegistry
) : Lambda<GetGameId>(0), Function0<GetGameId> {
    /**
     * CommonSetGameIdProvider resolves the same SessionRepository key, so the getter and setter
     * receive whatever that key resolves to.
     */
    override fun invoke(): GetGameId = CommonGetGameId(
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
    )
}
