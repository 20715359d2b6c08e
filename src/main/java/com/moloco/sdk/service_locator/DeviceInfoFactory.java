/*
 * Builds the device info service from the app context and the shared bridge, for
 * TransportLocator.deviceInfoLazy, which the events service reads.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.DeviceInfoService;

import kotlin.jvm.functions.Function0;

public final class DeviceInfoFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new DeviceInfoService(ContextProvider.getContext(null), ServiceLocator.getUserTrackerService());
    }
}
