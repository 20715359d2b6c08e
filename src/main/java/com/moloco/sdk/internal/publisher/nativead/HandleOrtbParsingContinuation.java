/*
 * Stores the paused state of NativeAdLoader.handleOrtbParsing, with the bid and parsed response
 * kept across its suspension. invokeSuspend re-enters that method with this object and wraps a
 * finished outcome in a Result.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = 187, m = "handleOrtbParsing-BWLJW6A")
public final class HandleOrtbParsingContinuation extends ContinuationImpl {
    public Object bid;

    public Object ortbResponse;

    public Object result;

    public int label;

    public HandleOrtbParsingContinuation(NativeAdLoader loader, ContinuationImpl completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Integer.MIN_VALUE is the same top bit the sibling continuations set with 0x80000000, and
        // it marks this one as reused.
        this.label |= Integer.MIN_VALUE;
        Object outcome = NativeAdLoader.handleOrtbParsing(this.loader, null, null, null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result<>(outcome);
    }

    /**
     * Declared after the methods, but set once in the constructor before any resume.
     */
    public final NativeAdLoader loader;
}
