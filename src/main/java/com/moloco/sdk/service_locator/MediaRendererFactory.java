/*
 * Assembles the media renderer from a media lookup, a loader, an analytics object and a file
 * store. The analytics object and the loader get the same store, crash reporter and HTTP client,
 * because each locator call returns its cached lazy singleton rather than a new object.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.Store;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.Analytics;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaFileStoreImpl;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaLoaderImpl;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaRendererImpl;

import kotlin.jvm.functions.Function0;

public final class MediaRendererFactory implements Function0 {
    @Override
    public final Object invoke() {
        Analytics analytics = new Analytics(
                MediaServiceLocator.getMediaLookup(),
                (Store) ServiceLocator.transportLazy.getValue(),
                AnalyticsServiceLocator.getCrashReporter(),
                TransportLocator.getHttpClient());
        // The loader and file store are created new here, while the renderer and the analytics
        // object share one cached media lookup.
        return new MediaRendererImpl(
                MediaServiceLocator.getMediaLookup(),
                new MediaLoaderImpl(
                        (Store) ServiceLocator.transportLazy.getValue(),
                        AnalyticsServiceLocator.getCrashReporter(),
                        TransportLocator.getHttpClient()),
                analytics,
                new MediaFileStoreImpl(ContextProvider.getContext(null)));
    }
}
