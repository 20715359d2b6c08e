/*
 * Holds lazy singletons for SDK storage, the bridge, clock, logger, store, preferences and a value
 * object, with typed getters for storage and bridge. Each holder builds its object on the first
 * getValue call and returns that same object afterwards.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.BridgeApi;
import com.moloco.sdk.internal.services.SdkStorage;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class ServiceLocator {

    @NotNull
    public static final Lazy storageLazy = LazyKt.lazy(new SdkStorageFactory());

    /**
     * Holds a Bridge, not a user tracker; getUserTrackerService casts it to BridgeApi.
     */
    @NotNull
    public static final Lazy userTrackerLazy = LazyKt.lazy(new BridgeFactory());

    @NotNull
    public static final Lazy clockLazy = LazyKt.lazy(new ClockFactory());

    @NotNull
    public static final Lazy loggerLazy = LazyKt.lazy(new LoggerFactory());

    @NotNull
    public static final Lazy transportLazy = LazyKt.lazy(new StoreFactory());

    @NotNull
    public static final Lazy preferenceLazy = LazyKt.lazy(new PreferenceFactory());

    /**
     * Type 0 selects the ValueFactory branch that builds a Value from the context.
     */
    @NotNull
    public static final Lazy valueLazy = LazyKt.lazy(new ValueFactory(0));


    @NotNull
    public static SdkStorage getStorageService() {
        return (SdkStorage) storageLazy.getValue();
    }

    @NotNull
    public static BridgeApi getUserTrackerService() {
        return (BridgeApi) userTrackerLazy.getValue();
    }

}
