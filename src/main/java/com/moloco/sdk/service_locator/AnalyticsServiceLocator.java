/*
 * Holds static lazy holders for analytics, event tracking, sessions, crash reporting and
 * impression data. Each factory runs on the first getValue call, and its result is cached in the
 * field afterwards, so every caller shares one instance.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.error.CrashReporter;
import com.moloco.sdk.internal.services.SessionTracker;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class AnalyticsServiceLocator {

    @NotNull
    public static final Lazy analyticsLazy = LazyKt.lazy(new AnalyticsFactory());

    @NotNull
    public static final Lazy eventTrackerLazy = LazyKt.lazy(new EventTrackerFactory());

    @NotNull
    public static final Lazy sessionLazy = LazyKt.lazy(new SessionTrackerFactory());

    @NotNull
    public static final Lazy crashReporterLazy = LazyKt.lazy(new CrashReporterFactory());

    @NotNull
    public static final Lazy impressionLazy = LazyKt.lazy(new ImpressionLoggerFactory());

    /**
     * The first call also builds the event tracker and the analytics service, because
     * SessionTrackerFactory reads eventTrackerLazy.
     */
    @NotNull
    public static SessionTracker getSessionService() {
        return (SessionTracker) sessionLazy.getValue();
    }

    @NotNull
    public static CrashReporter getCrashReporter() {
        return (CrashReporter) crashReporterLazy.getValue();
    }

}
