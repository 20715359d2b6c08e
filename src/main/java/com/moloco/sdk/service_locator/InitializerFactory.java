/*
 * Builds the transport initializer for ServiceRegistry.initializerLazy. It reads
 * PersistentTransportLocator.transportLazy, not TransportLocator.persistentTransportLazy.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.init.TransportInitializer;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportLocator;

import kotlin.jvm.functions.Function0;

public final class InitializerFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new TransportInitializer(
                (PersistentTransport) PersistentTransportLocator.transportLazy.getValue());
    }
}
