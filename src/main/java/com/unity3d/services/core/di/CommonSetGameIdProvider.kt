/*
 * Supplies SetGameId as a CommonSetGameId built around the registry's SessionRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonSetGameId
import com.unity3d.ads.core.domain.SetGameId
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class CommonSetGameIdProvider(
    private val registry: ServicesRegistry
) : Lambda<SetGameId>(0), Function0<SetGameId> {
    /**
     * Shares the SessionRepository key with CommonGetGameIdProvider, so the setter and getter are
     * given whatever that key resolves to.
     */
    override fun invoke(): SetGameId = CommonSetGameId(
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
    )
}
