/*
 * Wraps a File and a StreamStatus.ChunkProgress into a StreamStatus.InProgress and hands it to
 * eventChannel.o, returning Unit.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import m30.w_2;

public final class FileChunkEmitter implements Function2 {
    public final w_2 eventChannel;

    public FileChunkEmitter(w_2 eventChannel) {
        this.eventChannel = eventChannel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        // Arguments of any other type fail with ClassCastException here, before anything reaches
        // the channel.
        File file = (File) first;
        StreamStatus.ChunkProgress chunk = (StreamStatus.ChunkProgress) second;
        this.eventChannel.o(new StreamStatus.InProgress(file, chunk));
        return Unit.INSTANCE;
    }
}
