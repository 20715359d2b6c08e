/*
 * Builds the event tracker from the shared analytics sink and core service, so first use also
 * builds the whole analytics chain.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.EventTracker;
import com.moloco.sdk.internal.services.analytics.AnalyticsSink;

import kotlin.jvm.functions.Function0;

public final class EventTrackerFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new EventTracker(
                (AnalyticsSink) AnalyticsServiceLocator.analyticsLazy.getValue(),
                CoreServiceLocator.getCoreService());
    }
}
