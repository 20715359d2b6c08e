/*
 * Holds the paused state of NativeAdLoader.handleBidParsing, keeping the bid event, listener and
 * parsed value between suspensions. invokeSuspend calls back into the static handleBidParsing with
 * this object and boxes a completed outcome in a Result.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.acm.AcmEvent;
import com.moloco.sdk.internal.publisher.AdLoadListener;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {155, 171}, m = "handleBidParsing-BWLJW6A")
public final class HandleBidParsingContinuation extends ContinuationImpl {
    public AcmEvent bid;

    public AdLoadListener listener;
    public Object parsed;
    public final NativeAdLoader loader;

    public Object result;

    public int label;

    public HandleBidParsingContinuation(NativeAdLoader loader, ContinuationImpl completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Marks the continuation as reused, so handleBidParsing picks up from label rather than
        // allocating a new one.
        this.label |= 0x80000000;
        Object outcome = NativeAdLoader.handleBidParsing(this.loader, null, null, null, this);

        // A suspended call returns the marker as is, since wrapping it would hide the suspension
        // from the caller.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result<>(outcome);
    }
}
