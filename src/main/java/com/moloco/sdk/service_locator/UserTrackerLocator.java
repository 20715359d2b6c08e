/*
 * Holds the single lazily built user store that UserTrackerFactory wraps.
 */
package com.moloco.sdk.service_locator;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class UserTrackerLocator {

    @NotNull
    public static final Lazy userTrackerLazy = LazyKt.lazy(new UserStoreFactory());

}
