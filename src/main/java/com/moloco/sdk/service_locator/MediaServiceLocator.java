/*
 * Holds the cached media lookup and media renderer. The renderer's factory calls getMediaLookup,
 * so reading mediaRendererLazy first also builds the lookup.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaLookup;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class MediaServiceLocator {

    @NotNull
    public static final Lazy mediaLookupLazy = LazyKt.lazy(new MediaLookupFactory());


    @NotNull
    public static final Lazy mediaRendererLazy = LazyKt.lazy(new MediaRendererFactory());

    @NotNull
    public static MediaLookup getMediaLookup() {
        return (MediaLookup) mediaLookupLazy.getValue();
    }

}
