/*
 * Acts as a Ktor client configuration block: invoking it installs the user agent plugin, then two
 * further plugins, then a default request setup built from the same services and options.
 */
package com.moloco.sdk.internal.http

import com.moloco.sdk.internal.services.HttpOptions
import com.moloco.sdk.internal.services.HttpServices
import com.moloco.sdk.xenoss.sdkdevkit.android.core.userAgentService
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.defaultRequest

import z00.e1_2
import z00.s0_2

/**
 * Installs the plugins and the default request setup of the SDK's HTTP client.
 */
internal class DefaultHttpClientConfig(
    val services: HttpServices,
    val options: HttpOptions
) : (HttpClientConfig<*>) -> Unit {
    override operator fun invoke(config: HttpClientConfig<*>) {
        config.install(UserAgent) {
            agent = userAgentService.userAgent
        }

        config.install(e1_2)
        config.install(s0_2)

        // The configurer gets this object's services and options, so default request headers
        // follow the same settings.
        val configurer = DefaultRequestConfigurer(services, options)
        config.defaultRequest(configurer)
    }
}
