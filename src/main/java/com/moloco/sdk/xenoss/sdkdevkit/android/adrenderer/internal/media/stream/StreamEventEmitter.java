/*
 * Passes each event it gets to eventChannel.o as a StreamStatus.Failure.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import m30.w_2;

public final class StreamEventEmitter implements Function1 {
    public final w_2 eventChannel;

    public StreamEventEmitter(w_2 eventChannel) {
        this.eventChannel = eventChannel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object event) {
        // Any event that is not a StreamStatus.Failure throws ClassCastException here.
        this.eventChannel.o((StreamStatus.Failure) event);
        return Unit.INSTANCE;
    }
}
