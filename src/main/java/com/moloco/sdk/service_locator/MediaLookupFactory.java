/*
 * Reads the MediaLookup settings from the shared config service, passing
 * MediaLookupDefaults.DEFAULT as the default. MediaServiceLocator caches the result, so this read
 * happens once, on first access.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.config.ConfigService;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaLookup;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaLookupDefaults;

import kotlin.jvm.functions.Function0;

public final class MediaLookupFactory implements Function0 {
    @Override
    public final Object invoke() {
        return (MediaLookup) ((ConfigService) ConfigLocator.configLazy.getValue()).get(
                MediaLookup.class, MediaLookupDefaults.DEFAULT);
    }
}
