/*
 * Creates the store held by ServiceLocator.transportLazy, which the media renderer's analytics
 * object and loader share.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.StoreImpl;

import kotlin.jvm.functions.Function0;

public final class StoreFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new StoreImpl(ContextProvider.getContext(null));
    }
}
