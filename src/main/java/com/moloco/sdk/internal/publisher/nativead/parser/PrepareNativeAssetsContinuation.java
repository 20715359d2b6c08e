/*
 * Holds the state of a suspended prepareNativeAssets call, which has two suspension points, so
 * that it can continue after either one. invokeSuspend stores the result, flags the label and
 * calls prepareNativeAssets again with this object.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* compiled from: PrepareNativeAssets.kt */
@s20.e_2(c = "com.moloco.sdk.internal.publisher.nativead.parser.PrepareNativeAssetsKt", f = "PrepareNativeAssets.kt", l = {37, 58}, m = "prepareNativeAssets-exY8QGI")
public final class PrepareNativeAssetsContinuation extends s20.c_2 {
    public Object savedObject;
    public List savedList;
    // The duration argument is saved here so it outlives the suspension and is read again on
    // resumption.
    public long duration;
    public int label;
    public Object result;

    public PrepareNativeAssetsContinuation(q20.f_2 continuation) {
        super(continuation);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Flags the call as a resumption so the suspend function restores its saved state.
        this.label |= Integer.MIN_VALUE;
        return PrepareNativeAssetsKt.prepareNativeAssets(null, null, 0L, this);
    }
}
