/*
 * Keeps the paused state of NativeAdLoader.handleAssetsFetching, whose bid, response, listener and
 * label carry across its suspension points. invokeSuspend re-enters that method with this object
 * and wraps a finished outcome in a Result.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.ortb.model.OrtbResponse;
import com.moloco.sdk.internal.publisher.AdLoadListener;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {201, 214, 221}, m = "handleAssetsFetching-yxL6bBk")
public final class HandleAssetsFetchingContinuation extends ContinuationImpl {
    public Object bid;
    public OrtbResponse ortbResponse;
    public AdLoadListener listener;

    public final NativeAdLoader loader;
    public Object result;
    public int label;

    public HandleAssetsFetchingContinuation(NativeAdLoader loader, ContinuationImpl completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The top bit tells handleAssetsFetching that this continuation already exists, so it
        // resumes from label instead of starting over.
        this.label |= 0x80000000;
        Object outcome = this.loader.handleAssetsFetching(null, null, null, 0L, this);

        // The suspension marker must pass up untouched so that the caller also suspends; only a
        // finished value is wrapped.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result<>(outcome);
    }
}
