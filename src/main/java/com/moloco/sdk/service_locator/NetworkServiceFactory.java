/*
 * Creates a NetworkService from the ContextProvider context each time invoke is called.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.NetworkService;

import kotlin.jvm.functions.Function0;

public final class NetworkServiceFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new NetworkService(ContextProvider.getContext(null));
    }
}
