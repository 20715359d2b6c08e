/*
 * Builds the config provider for ConfigLocator.configLazy; it takes no other services as
 * arguments.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.config.ConfigProviderImpl;

import kotlin.jvm.functions.Function0;

public final class ConfigProviderFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new ConfigProviderImpl();
    }
}
