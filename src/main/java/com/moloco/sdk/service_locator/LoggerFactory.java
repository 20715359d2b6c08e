/*
 * Creates the logger held by ServiceLocator.loggerLazy, which every events service receives, from
 * the ContextProvider context.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.LoggerImpl;

import kotlin.jvm.functions.Function0;

public final class LoggerFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new LoggerImpl(ContextProvider.getContext(null));
    }
}
