/*
 * Builds the HTTP client for TransportLocator.httpClientLazy, passing a config made from values
 * obtained through the SDK storage and bridge services to t00.g_2.a.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.http.DefaultHttpClientConfig;
import com.moloco.sdk.internal.services.HttpOptions;
import com.moloco.sdk.internal.services.HttpServices;

import kotlin.jvm.functions.Function0;

public final class HttpClientFactory implements Function0 {
    @Override
    public final Object invoke() {
        // The storage and bridge objects are invoked as functions to produce the HTTP services and
        // options. Both lazies are created here if they are not yet built.
        HttpServices httpServices = ServiceLocator.getStorageService().invoke();
        HttpOptions httpOptions = ServiceLocator.getUserTrackerService().invoke();
        DefaultHttpClientConfig config = new DefaultHttpClientConfig(httpServices, httpOptions);
        return t00.g_2.a(config);
    }
}
