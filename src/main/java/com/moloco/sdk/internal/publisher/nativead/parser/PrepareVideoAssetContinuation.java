/*
 * Holds the state of a suspended prepareVideoAsset call, which can pause at two points, keeping
 * the video asset, its VAST model and the duration between them. On resumption invokeSuspend
 * stores the result, flags the label and calls prepareVideoAsset again with this object.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import com.moloco.sdk.internal.publisher.nativead.model.NativeAdModel.NativeAsset.VideoAsset;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastAdModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* compiled from: PrepareNativeAssets.kt */
@s20.e_2(c = "com.moloco.sdk.internal.publisher.nativead.parser.PrepareNativeAssetsKt", f = "PrepareNativeAssets.kt", l = {148, 155}, m = "prepareVideoAsset-exY8QGI")
public final class PrepareVideoAssetContinuation extends s20.c_2 {
    public VideoAsset videoAsset;
    // Set before a suspension so the parsed VAST model is still at hand after the call resumes at
    // its second point.
    public VastAdModel vastAdModel;
    public long duration;
    public int label;
    public Object result;

    public PrepareVideoAssetContinuation(q20.f_2 continuation) {
        super(continuation);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Flags the call as a resumption so the suspend function restores its saved state.
        this.label |= Integer.MIN_VALUE;
        return PrepareNativeAssetsKt.prepareVideoAsset(null, null, 0L, this);
    }
}
