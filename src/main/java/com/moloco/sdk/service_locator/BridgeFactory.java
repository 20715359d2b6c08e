/*
 * Creates the Bridge held by ServiceLocator.userTrackerLazy from the ContextProvider context,
 * once, on first access.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.Bridge;

import kotlin.jvm.functions.Function0;

public final class BridgeFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new Bridge(ContextProvider.getContext(null));
    }
}
