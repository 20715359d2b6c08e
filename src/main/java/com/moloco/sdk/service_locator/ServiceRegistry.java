/*
 * Keeps a volatile cached Sdk reference and lazy holders for the transport initializer, the SDK
 * initializer and the RegistryFactory product.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.Sdk;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Central registry for services.
 */
public final class ServiceRegistry {

    /**
     * Null until something assigns it. Because the field is volatile, a write from one thread is
     * visible to later reads on other threads.
     */
    @Nullable
    public static volatile Sdk cachedSdk;

    @NotNull
    public static final ServiceRegistry INSTANCE = new ServiceRegistry();

    @NotNull
    public static final Lazy initializerLazy = LazyKt.lazy(new InitializerFactory());
    @NotNull
    public static final Lazy sdkInitLazy = LazyKt.lazy(new SdkInitializerFactory());
    @NotNull
    public static final Lazy registryLazy = LazyKt.lazy(new RegistryFactory());


}
