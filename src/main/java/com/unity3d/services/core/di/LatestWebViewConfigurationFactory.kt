/*
 * Creates GetLatestWebViewConfiguration on top of the web view configuration data source that the
 * registry holds.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration

internal class LatestWebViewConfigurationFactory(
    private val registry: ServicesRegistry,
) : () -> GetLatestWebViewConfiguration {
    /**
     * A fresh instance is returned on every invoke.
     */
    override fun invoke(): GetLatestWebViewConfiguration =
        GetLatestWebViewConfiguration(
            webviewConfigurationDataSource = registry.getOrThrow()
        )
}
