/*
 * Builds the Android limited session token getter from the device info, session and mediation
 * repositories held in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetLimitedSessionToken
import com.unity3d.ads.core.domain.GetLimitedSessionToken

internal class LimitedSessionTokenFactory(
    private val registry: ServicesRegistry,
) : () -> GetLimitedSessionToken {
    /**
     * All three dependencies are resolved by type, in the order they are written here.
     */
    override fun invoke(): GetLimitedSessionToken =
        AndroidGetLimitedSessionToken(
            deviceInfoRepository = registry.getOrThrow(),
            sessionRepository = registry.getOrThrow(),
            mediationRepository = registry.getOrThrow(),
        )
}
