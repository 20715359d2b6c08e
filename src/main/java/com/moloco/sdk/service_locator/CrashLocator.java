/*
 * Holds the single crash handler service, built by CrashHandlerFactory on first access and reused
 * after that.
 */
package com.moloco.sdk.service_locator;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class CrashLocator {

    @NotNull
    public static final Lazy crashHandlerLazy = LazyKt.lazy(new CrashHandlerFactory());

}
