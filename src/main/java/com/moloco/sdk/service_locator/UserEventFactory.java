/*
 * Builds the user event object for EventsLocator.userEventLazy from a new bj.a_2 instance and the
 * shared user tracker from EventsLocator.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.usertracker.UserEventImpl;
import com.moloco.sdk.internal.services.usertracker.UserTracker;

import kotlin.jvm.functions.Function0;

public final class UserEventFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new UserEventImpl(
                new bj.a_2(),
                (UserTracker) EventsLocator.userTrackerLazy.getValue());
    }
}
