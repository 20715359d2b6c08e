/*
 * Builds the Android shared data getter for universal requests from five registry entries: the
 * timestamps getter, the session and device info repositories, the limited session token getter
 * and the developer consent repository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetUniversalRequestSharedData
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData

internal class UniversalRequestSharedDataFactory(
    private val registry: ServicesRegistry,
) : () -> GetUniversalRequestSharedData {
    /**
     * All five arguments are resolved by type, in the order they are written, each time invoke
     * runs.
     */
    override fun invoke(): GetUniversalRequestSharedData =
        AndroidGetUniversalRequestSharedData(
            getSharedDataTimestamps = registry.getOrThrow(),
            sessionRepository = registry.getOrThrow(),
            deviceInfoRepository = registry.getOrThrow(),
            getLimitedSessionToken = registry.getOrThrow(),
            developerConsentRepository = registry.getOrThrow(),
        )
}
