/*
 * Keeps the paused state of NativeAdLoader.load, which holds only the loader, the latest result
 * and the label. invokeSuspend re-enters load with this object and wraps a finished outcome in a
 * Result.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = 103, m = "load-BWLJW6A")
public final class LoadContinuation extends ContinuationImpl {

    public final NativeAdLoader loader;

    public Object result;

    public int label;

    public LoadContinuation(NativeAdLoader loader, ContinuationImpl completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The top bit signals load to resume from label using this object rather than create a
        // fresh continuation.
        this.label |= 0x80000000;
        Object outcome = this.loader.load(null, null, null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result<>(outcome);
    }
}
