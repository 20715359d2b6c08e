/*
 * Creates the SessionState stored in CoreServiceLocator.adRendererLazy and returned by
 * getCoreService.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.SessionState;

import kotlin.jvm.functions.Function0;

public final class SessionFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new SessionState();
    }
}
