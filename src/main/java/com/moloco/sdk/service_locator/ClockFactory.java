/*
 * Creates the Clock held by ServiceLocator.clockLazy from the context that ContextProvider
 * returns.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.Clock;

import kotlin.jvm.functions.Function0;

public final class ClockFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new Clock(ContextProvider.getContext(null));
    }
}
