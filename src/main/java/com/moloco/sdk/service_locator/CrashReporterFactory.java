/*
 * Builds the crash reporter behind AnalyticsServiceLocator.getCrashReporter from the shared config
 * service and a new error API over the core service and persistent transport.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.error.CrashReporterImpl;
import com.moloco.sdk.internal.error.api.ErrorApi;
import com.moloco.sdk.internal.services.config.ConfigService;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportLocator;

import kotlin.jvm.functions.Function0;

public final class CrashReporterFactory implements Function0 {
    @Override
    public final Object invoke() {
        // The config provider from ConfigLocator is cast to ConfigService here, so that lazy must
        // yield an object of that type.
        return new CrashReporterImpl(
                (ConfigService) ConfigLocator.configLazy.getValue(),
                new ErrorApi(
                        CoreServiceLocator.getCoreService(),
                        (PersistentTransport) PersistentTransportLocator.transportLazy.getValue()));
    }
}
