/*
 * Assembles the crash handler service for CrashLocator. A one-element filter list, an error API
 * over the core service and persistent transport, and an event recorder are bundled into one
 * config object, which is handed to the service.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.acm.recorder.EventRecorder;
import com.moloco.sdk.internal.error.crash.CrashHandlerConfig;
import com.moloco.sdk.internal.error.crash.CrashHandlerService;
import com.moloco.sdk.internal.error.crash.filters.CrashFilterImpl;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportLocator;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Creates the CrashHandlerService instance with all necessary dependencies
 */
public final class CrashHandlerFactory implements Function0 {
    @Override
    public final Object invoke() {
        final List filters = CollectionsKt.listOf(new CrashFilterImpl());
        // This ErrorApi is a separate object from the one CrashReporterFactory makes. Both are
        // given the same cached core service and persistent transport.
        final com.moloco.sdk.internal.error.api.ErrorApi errorApi = new com.moloco.sdk.internal.error.api.ErrorApi(
                CoreServiceLocator.getCoreService(),
                (PersistentTransport) PersistentTransportLocator.transportLazy.getValue()
        );
        final EventRecorder acmRecorder = new EventRecorder(null);
        final CrashHandlerConfig config = new CrashHandlerConfig(filters, errorApi, acmRecorder);

        return new CrashHandlerService(config);
    }
}
