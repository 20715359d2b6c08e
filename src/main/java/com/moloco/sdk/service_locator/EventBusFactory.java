/*
 * Creates the one event bus shared by the events and analytics services. Its source is set to
 * DEFAULT before the lazy holder hands the bus to any caller.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.events.EventBusImpl;
import com.moloco.sdk.internal.services.events.EventBusSources;

import kotlin.jvm.functions.Function0;

public final class EventBusFactory implements Function0 {
    @Override
    public final Object invoke() {
        EventBusImpl eventBus = new EventBusImpl();
        eventBus.source = EventBusSources.DEFAULT;
        return eventBus;
    }
}
