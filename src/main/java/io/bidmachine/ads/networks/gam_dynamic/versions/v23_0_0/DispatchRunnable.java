/*
 * Runnable that stores a kind code, a target and an argument at construction, then on run casts
 * the two objects to the types that kind expects and makes a single call with them. Kind 0 hands a
 * LoadAdError to the GAM loader's error handler. Kind 1 passes DecoderCounters to the audio event
 * dispatcher. Every other value forwards an ExoPlayerRenderEvent through the render source's
 * player listener.
 */
package io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0;

import com.google.android.gms.ads.LoadAdError;

import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;

import p4.Platform;

import t4.ExoPlayerRenderEvent;

import v4.RenderEventSource;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object argument;
    public final Object target;

    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        // If kind does not match the runtime types of target and argument, the mismatch only shows
        // up as a ClassCastException when run executes, not at construction.
        switch (kind) {
            case 0:
                GamAdLoader.AdLoadErrorHandler.handleLoadError((GamAdLoader.AdLoadErrorHandler) target, (LoadAdError) argument);
                return;
            case 1:
                AudioRendererEventListener.EventDispatcher.k((AudioRendererEventListener.EventDispatcher) target, (DecoderCounters) argument);
                return;
            default:
                RenderEventSource renderEventSource = (RenderEventSource) target;
                ExoPlayerRenderEvent exoPlayerRenderEvent = (ExoPlayerRenderEvent) argument;
                androidx.media3.exoplayer.d_2.b_2 playerListener = renderEventSource.playerListener;
                int sdkLevel = Platform.sdkLevel;
                playerListener.this$0.q.j(exoPlayerRenderEvent);
                return;
        }
    }
}
