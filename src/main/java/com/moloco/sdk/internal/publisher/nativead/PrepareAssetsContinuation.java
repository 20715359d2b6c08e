/*
 * Holds the paused state of NativeAdLoader.prepareAssets. invokeSuspend re-enters that method with
 * this object and, once it finishes, boxes the outcome through Result's box-impl.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = 298, m = "prepareAssets-8Mi8wO0")
public final class PrepareAssetsContinuation extends ContinuationImpl {
    public final NativeAdLoader loader;

    public Object result;

    public int label;

    public PrepareAssetsContinuation(NativeAdLoader loader, ContinuationImpl completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // This is the same top bit as 0x80000000, marking this continuation as reused so that
        // prepareAssets resumes from label.
        this.label |= Integer.MIN_VALUE;
        // The return is either COROUTINE_SUSPENDED or the value boxed as a Result.
        Object value = this.loader.prepareAssets(null, 0L, this);
        return value == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? value : boxResult(value);
    }

    private static Object boxResult(Object value) {
        try {
            // The hyphenated name cannot be called from Java source, so the static box-impl is
            // found and invoked through reflection on every call.
            return kotlin.Result.class.getMethod("box-impl", Object.class).invoke(null, value);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible box-impl surfaces as an IllegalStateException wrapping the
            // reflection error.
            throw new IllegalStateException(e);
        }
    }
}
