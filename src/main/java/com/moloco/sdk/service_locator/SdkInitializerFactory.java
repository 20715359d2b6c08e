/*
 * Builds the SDK initializer for ServiceRegistry.sdkInitLazy from the bridge, SDK storage, user
 * event and HTTP client. Creating it also builds any of those that are not yet made.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.init.SdkInitializer;
import com.moloco.sdk.internal.services.usertracker.UserEvent;

import kotlin.jvm.functions.Function0;

public final class SdkInitializerFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new SdkInitializer(
                ServiceLocator.getUserTrackerService(),
                ServiceLocator.getStorageService(),
                (UserEvent) EventsLocator.userEventLazy.getValue(),
                TransportLocator.getHttpClient());
    }
}
