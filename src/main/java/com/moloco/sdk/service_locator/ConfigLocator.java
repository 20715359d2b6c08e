/*
 * Holds the single lazily built config provider that crash reporting and media lookup read from.
 */
package com.moloco.sdk.service_locator;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class ConfigLocator {

    @NotNull
    public static final Lazy configLazy = LazyKt.lazy(new ConfigProviderFactory());


}
