/*
 * Creates the IlrdData object held by AnalyticsServiceLocator.impressionLazy, using the context
 * from ContextProvider.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.ilrd.IlrdData;

import kotlin.jvm.functions.Function0;

public final class ImpressionLoggerFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new IlrdData(ContextProvider.getContext(null));
    }
}
