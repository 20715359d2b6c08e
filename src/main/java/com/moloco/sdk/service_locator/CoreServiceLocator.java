/*
 * Holds lazy singletons for the core service, proto serializer, key-value storage, metrics and a
 * CrashFactory value. It also has a helper that builds a fresh AdContext on each call.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.CoreService;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdContext;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class CoreServiceLocator {

    @NotNull
    public static final Lazy adRendererLazy = LazyKt.lazy(new SessionFactory());

    @NotNull
    public static final Lazy protoSerializerLazy = LazyKt.lazy(new ProtoSerializerFactory());

    @NotNull
    public static final Lazy storageLazy = LazyKt.lazy(new StorageFactory());

    /**
     * Despite its name, this holds the Metrics object made by MetricsFactory, not configuration.
     */
    @NotNull
    public static final Lazy configLazy = LazyKt.lazy(new MetricsFactory());

    @NotNull
    public static final Lazy crashLazy = LazyKt.lazy(new CrashFactory());

    /**
     * Not cached: every call wraps the current ContextProvider context in a new AdContext.
     */
    @NotNull
    public static AdContext createAdContext() {
        return new AdContext(ContextProvider.getContext(null));
    }


    /**
     * Returns the instance in adRendererLazy, built by SessionFactory and cast to CoreService. The
     * crash handler, crash reporter and event tracker factories all reach the core service through
     * here.
     */
    @NotNull
    public static CoreService getCoreService() {
        return (CoreService) adRendererLazy.getValue();
    }

}
