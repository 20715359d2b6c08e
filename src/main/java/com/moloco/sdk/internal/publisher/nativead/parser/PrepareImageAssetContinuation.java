/*
 * Holds the state of a suspended prepareImageAsset call in PrepareNativeAssetsKt so it can
 * continue after its suspension point. When resumed, invokeSuspend stores the incoming result,
 * flags the label and calls prepareImageAsset again with this object.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import com.moloco.sdk.internal.publisher.nativead.model.NativeAdModel.NativeAsset.ImageAsset;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* compiled from: PrepareNativeAssets.kt */
@s20.e_2(c = "com.moloco.sdk.internal.publisher.nativead.parser.PrepareNativeAssetsKt", f = "PrepareNativeAssets.kt", l = {113}, m = "prepareImageAsset")
public final class PrepareImageAssetContinuation extends s20.c_2 {
    // Keeps the image asset across the suspension so it is still available once the call resumes.
    public ImageAsset imageAsset;
    public int label;
    public Object result;

    public PrepareImageAssetContinuation(q20.f_2 continuation) {
        super(continuation);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Flags the call as a resumption so the suspend function restores its saved state.
        this.label |= Integer.MIN_VALUE;
        return PrepareNativeAssetsKt.prepareImageAsset(null, null, this);
    }
}
