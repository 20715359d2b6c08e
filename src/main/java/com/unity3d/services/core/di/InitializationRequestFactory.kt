/*
 * Builds the Android initialization request from two registry entries: the initialization payload
 * source and the universal-request-for-payload helper.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetInitializationRequest
import com.unity3d.ads.core.domain.GetInitializationRequest

internal class InitializationRequestFactory(
    private val registry: ServicesRegistry,
) : () -> GetInitializationRequest {
    override fun invoke(): GetInitializationRequest =
        AndroidGetInitializationRequest(
            initializationRequestPayload = registry.getOrThrow(),
            universalRequestForPaylod = registry.getOrThrow(),
        )
}
