/*
 * Builds the user tracker around the UserStore held by UserTrackerLocator, whose holder
 * UserStoreFactory fills on first access.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.UserStore;
import com.moloco.sdk.internal.services.usertracker.UserTrackerImpl;

import kotlin.jvm.functions.Function0;

public final class UserTrackerFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new UserTrackerImpl((UserStore) UserTrackerLocator.userTrackerLazy.getValue());
    }
}
