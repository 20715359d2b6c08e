/*
 * Carries the paused state of NativeAdLoader.fetchAssets, whose loader, event, markup and label
 * survive across suspension. invokeSuspend re-enters fetchAssets with this object so that it
 * resumes where it stopped.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.acm.AcmEvent;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {251}, m = "fetchAssets-8Mi8wO0")
public final class FetchAssetsContinuation extends ContinuationImpl {
    public NativeAdLoader adLoader;
    public AcmEvent adResponse;
    public String markup;

    public final NativeAdLoader loader;
    public Object result;

    public int label;

    public FetchAssetsContinuation(NativeAdLoader loader, ContinuationImpl completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the top bit marks this continuation as already created, so fetchAssets reuses it
        // instead of wrapping it again.
        this.label |= 0x80000000;
        // Unlike the sibling continuations, the outcome goes back unwrapped, whether it is a value
        // or the suspension marker.
        return NativeAdLoader.fetchAssets(this.loader, null, 0L, this);
    }
}
