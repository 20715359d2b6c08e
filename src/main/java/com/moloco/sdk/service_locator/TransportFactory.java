/*
 * Creates a persistent transport from the ContextProvider context for
 * TransportLocator.persistentTransportLazy, a separate holder from
 * PersistentTransportLocator.transportLazy.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportImpl;

import kotlin.jvm.functions.Function0;

public final class TransportFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new PersistentTransportImpl(ContextProvider.getContext(null));
    }
}
