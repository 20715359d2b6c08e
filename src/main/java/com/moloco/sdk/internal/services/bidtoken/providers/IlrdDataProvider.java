/*
 * Returns the data field of the IlrdData behind AnalyticsServiceLocator.impressionLazy, and that
 * lazy value is initialised on first access.
 */
package com.moloco.sdk.internal.services.bidtoken.providers;

import com.moloco.sdk.internal.ilrd.IlrdData;
import com.moloco.sdk.service_locator.AnalyticsServiceLocator;

public final class IlrdDataProvider implements z20.a_2 {
    @Override
    public final Object invoke() {
        return ((IlrdData) AnalyticsServiceLocator.impressionLazy.getValue()).data;
    }
}
