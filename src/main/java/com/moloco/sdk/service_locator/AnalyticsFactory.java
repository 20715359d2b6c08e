/*
 * Builds the analytics service when AnalyticsServiceLocator.analyticsLazy is first read. It wires
 * in the shared transport handle, a newly made events service and the shared event bus.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.analytics.AnalyticsService;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventBus;

import kotlin.jvm.functions.Function0;

public final class AnalyticsFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new AnalyticsService(
                TransportLocator.getTransportHandle(),
                EventsLocator.createEventsService(),
                (EventBus) EventsLocator.eventBusLazy.getValue());
    }
}
