/*
 * Serves as a Ktor default request block, setting headers on each request from this client by
 * passing its stored services and options to a DefaultRequestBlock.
 */
package com.moloco.sdk.internal.http

import com.moloco.sdk.internal.services.HttpOptions
import com.moloco.sdk.internal.services.HttpServices
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.headers

internal class DefaultRequestConfigurer(
    val services: HttpServices,
    val options: HttpOptions
) : (DefaultRequest.DefaultRequestBuilder) -> Unit {
    override fun invoke(request: DefaultRequest.DefaultRequestBuilder) {
        request.headers(DefaultRequestBlock(services, options))
    }
}
