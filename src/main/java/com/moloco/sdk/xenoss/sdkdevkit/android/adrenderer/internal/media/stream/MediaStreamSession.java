/*
 * One media stream's live status and hooks. state starts as the given InProgress value and is
 * replaced through updateState. dataFlow is built from a StreamFlowLambda that captures this
 * session. The nullable writer and listeners are attached from outside and cleared together by
 * StreamResetAction.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

import n30.b_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MediaStreamSession implements MediaStream {
    @NotNull
    public final b_2 dataFlow;

    @Nullable
    public FileChunkEmitter chunkWriter;

    @Nullable
    public StreamEventEmitter eventListener;

    @NotNull
    public StreamStatus state;

    @Nullable
    public StatusCallback stateListener;

    public MediaStreamSession(@NotNull StreamStatus.InProgress initialState) {
        this.state = initialState;
        this.dataFlow = new b_2<>(new StreamFlowLambda(this, null), EmptyCoroutineContext.INSTANCE, -2, BufferOverflow.SUSPEND);
    }

    /**
     * state is assigned before the listener runs, so a listener reading state sees newState; with
     * no listener the update is silent.
     */
    public final void updateState(@NotNull StreamStatus.Complete newState) {
        this.state = newState;
        StatusCallback listener = this.stateListener;
        if (listener != null) {
            listener.invoke(newState);
        }
    }
}
