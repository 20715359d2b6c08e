/*
 * Creates the Metrics object stored in CoreServiceLocator.configLazy; it needs no other services.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.Metrics;

import kotlin.jvm.functions.Function0;

public final class MetricsFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new Metrics();
    }
}
