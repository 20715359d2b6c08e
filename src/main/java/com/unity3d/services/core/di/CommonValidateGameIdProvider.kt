/*
 * Supplies ValidateGameId as a CommonValidateGameId that receives both game ID use cases.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonValidateGameId
import com.unity3d.ads.core.domain.GetGameId
import com.unity3d.ads.core.domain.SetGameId
import com.unity3d.ads.core.domain.ValidateGameId
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class CommonValidateGameIdProvider(
    private val registry: ServicesRegistry
) : Lambda<ValidateGameId>(0), Function0<ValidateGameId> {
    /**
     * GetGameId and SetGameId are resolved by class, so the types built by CommonGetGameIdProvider
     * and CommonSetGameIdProvider must be resolvable when this runs.
     */
    override fun invoke(): ValidateGameId = CommonValidateGameId(
        registry.resolveService(ServiceKey("", GetGameId::class)) as GetGameId,
        registry.resolveService(ServiceKey("", SetGameId::class)) as SetGameId
    )
}
