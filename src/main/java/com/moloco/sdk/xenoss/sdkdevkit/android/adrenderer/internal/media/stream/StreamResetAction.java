/*
 * Detaches a MediaStreamSession from its chunk writer, state listener and event listener by
 * nulling all three fields. state and dataFlow stay as they are. Afterwards updateState still
 * records new states but calls no listener.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StreamResetAction implements Function0 {
    public final MediaStreamSession owner;

    public StreamResetAction(MediaStreamSession mediaStreamSession) {
        this.owner = mediaStreamSession;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MediaStreamSession mediaStreamSession = this.owner;
        mediaStreamSession.chunkWriter = null;
        mediaStreamSession.stateListener = null;
        mediaStreamSession.eventListener = null;
        return Unit.INSTANCE;
    }
}
