/*
 * Assembles the Android handler for the gateway initialization response from four registry
 * entries, one of which is a scope looked up by name.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidHandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse

internal class GatewayInitializationResponseFactory(
    private val registry: ServicesRegistry,
) : () -> HandleGatewayInitializationResponse {
    override fun invoke(): HandleGatewayInitializationResponse =
        AndroidHandleGatewayInitializationResponse(
            transactionEventManager = registry.getOrThrow(),
            triggerInitializationCompletedRequest = registry.getOrThrow(),
            sessionRepository = registry.getOrThrow(),
            initScope = registry.getOrThrow("init_scope"),
        )
}
