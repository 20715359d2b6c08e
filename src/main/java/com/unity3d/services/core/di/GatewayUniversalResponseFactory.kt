/*
 * Creates the Android handler for the gateway universal response, which needs only the session and
 * device info repositories taken from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidHandleGatewayUniversalResponse
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse

internal class GatewayUniversalResponseFactory(
    private val registry: ServicesRegistry,
) : () -> HandleGatewayUniversalResponse {
    /**
     * Each call to invoke constructs a separate handler.
     */
    override fun invoke(): HandleGatewayUniversalResponse =
        AndroidHandleGatewayUniversalResponse(
            sessionRepository = registry.getOrThrow(),
            deviceInfoRepository = registry.getOrThrow(),
        )
}
