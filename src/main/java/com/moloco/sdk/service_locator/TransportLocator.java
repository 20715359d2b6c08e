/*
 * Holds lazy singletons for the HTTP client, device info, a persistent transport and a transport
 * handle. Typed getters are provided for the client and the handle.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.TransportHandle;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class TransportLocator {

    @NotNull
    public static final Lazy httpClientLazy = LazyKt.lazy(new HttpClientFactory());

    @NotNull
    public static final Lazy deviceInfoLazy = LazyKt.lazy(new DeviceInfoFactory());

    @NotNull
    public static final Lazy persistentTransportLazy = LazyKt.lazy(new TransportFactory());

    @NotNull
    public static final Lazy transportHandleLazy = LazyKt.lazy(new TransportHandleFactory());





    /**
     * The first call builds the client through HttpClientFactory, which in turn creates the SDK
     * storage and the bridge if they are not built yet.
     */
    @NotNull
    public static t00.a_2 getHttpClient() {
        return (t00.a_2) httpClientLazy.getValue();
    }

    @NotNull
    public static TransportHandle getTransportHandle() {
        return (TransportHandle) transportHandleLazy.getValue();
    }

}
