/*
 * Builds the session tracker from androidx.lifecycle.d0_2.i.f and the shared event tracker. First
 * access to the session service therefore builds event tracking and analytics too.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.EventTracker;
import com.moloco.sdk.internal.services.SessionTrackerImpl;

import kotlin.jvm.functions.Function0;

public final class SessionTrackerFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new SessionTrackerImpl(
                androidx.lifecycle.d0_2.i.f,
                (EventTracker) AnalyticsServiceLocator.eventTrackerLazy.getValue()
        );
    }
}
