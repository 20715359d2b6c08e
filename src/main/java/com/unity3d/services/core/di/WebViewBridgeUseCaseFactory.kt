/*
 * Builds the common web view bridge use case from the dispatcher stored under "default_dispatcher"
 * and a diagnostic event sender resolved by type.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonGetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase

internal class WebViewBridgeUseCaseFactory(
    private val registry: ServicesRegistry,
) : () -> GetWebViewBridgeUseCase {
    /**
     * Only the dispatcher needs a string key; the sender is found from the parameter's type.
     */
    override fun invoke(): GetWebViewBridgeUseCase =
        CommonGetWebViewBridgeUseCase(
            defaultDispatcher = registry.getOrThrow("default_dispatcher"),
            sendDiagnosticEvent = registry.getOrThrow(),
        )
}
