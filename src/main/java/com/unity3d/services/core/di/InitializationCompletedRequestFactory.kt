/*
 * Builds the Android request that reports initialization as completed, pairing the
 * universal-request-for-payload helper with the device info repository from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetInitializationCompletedRequest

internal class InitializationCompletedRequestFactory(
    private val registry: ServicesRegistry,
) : () -> GetInitializationCompletedRequest {
    /**
     * The arguments are named, so they match the constructor by name rather than by position.
     */
    override fun invoke(): GetInitializationCompletedRequest =
        AndroidGetInitializationCompletedRequest(
            universalRequestForPaylod = registry.getOrThrow(),
            deviceInfoRepository = registry.getOrThrow(),
        )
}
