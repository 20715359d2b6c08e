/*
 * Creates the Preference held by ServiceLocator.preferenceLazy from the ContextProvider context,
 * once, on first access.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.Preference;

import kotlin.jvm.functions.Function0;

public final class PreferenceFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new Preference(ContextProvider.getContext(null));
    }
}
