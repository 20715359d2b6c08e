/*
 * Creates the Storage held by CoreServiceLocator.storageLazy, which events services receive as
 * their key-value storage.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.Storage;

import kotlin.jvm.functions.Function0;

public final class StorageFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new Storage(ContextProvider.getContext(null));
    }
}
