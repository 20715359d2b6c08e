// Stand-in for com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l_2 (Moloco
// SDK internal, shipped obfuscated; not served): the collector of the VAST ad's state flow, which
// hands each state on to the downstream collector. Moloco ads never render here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class l_2<T> implements FlowCollector<T> {
    public final FlowCollector<T> downstream;

    public l_2(FlowCollector<T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public Object emit(T value, Continuation<? super Unit> continuation) {
        return downstream.emit(value, continuation);
    }
}
