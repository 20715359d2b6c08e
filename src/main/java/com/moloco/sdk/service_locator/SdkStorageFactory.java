/*
 * Creates the SDK storage held by ServiceLocator.storageLazy, which the events service, the SDK
 * initializer and the HTTP client factory all read.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.SdkStorageImpl;

import kotlin.jvm.functions.Function0;

public final class SdkStorageFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new SdkStorageImpl(ContextProvider.getContext(null));
    }
}
