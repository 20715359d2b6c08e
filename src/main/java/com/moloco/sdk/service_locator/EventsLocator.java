/*
 * Holds lazy singletons for user events, the event bus and user tracking, and builds events
 * services from dependencies spread across the other locators. The user event needs
 * userTrackerLazy, which in turn reads UserTrackerLocator, so first access walks that whole chain.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.DeviceInfoProvider;
import com.moloco.sdk.internal.services.KeyValueStorage;
import com.moloco.sdk.internal.services.Logger;
import com.moloco.sdk.internal.services.events.EventsService;
import com.moloco.sdk.internal.services.proto.ProtoSerializer;
import com.moloco.sdk.internal.services.usertracker.UserEvent;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventBus;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class EventsLocator {


    @NotNull
    public static final Lazy userEventLazy = LazyKt.lazy(new UserEventFactory());

    @NotNull
    public static final Lazy eventBusLazy = LazyKt.lazy(new EventBusFactory());

    @NotNull
    public static final Lazy userTrackerLazy = LazyKt.lazy(new UserTrackerFactory());

    /**
     * Unlike the lazy fields, this is not cached: each call makes a new EventsService. All its
     * arguments come from cached holders, so every instance shares the same storage, bridge,
     * logger, serializer and bus.
     */
    @NotNull
    public static EventsService createEventsService() {
        return new EventsService(
                ServiceLocator.getStorageService(),
                (DeviceInfoProvider) TransportLocator.deviceInfoLazy.getValue(),
                ServiceLocator.getUserTrackerService(),
                (Logger) ServiceLocator.loggerLazy.getValue(), // Logger
                (UserEvent) userEventLazy.getValue(),
                (KeyValueStorage) CoreServiceLocator.storageLazy.getValue(),
                (ProtoSerializer) CoreServiceLocator.protoSerializerLazy.getValue(), // Serializer
                (EventBus) eventBusLazy.getValue());
    }

}
