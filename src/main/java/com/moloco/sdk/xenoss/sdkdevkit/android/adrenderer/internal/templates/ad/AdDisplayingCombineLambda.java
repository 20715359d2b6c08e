/*
 * Combines two boolean values into their AND for a flow combine step. invoke unboxes both
 * arguments, builds a fresh instance bound to the caller's continuation, stores the values in Z$0
 * and Z$1, and runs invokeSuspend at once. invokeSuspend never suspends and returns the boxed
 * result.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.WebviewAd$isAdDisplaying$2$1", f = "WebviewAd.kt", l = {}, m = "invokeSuspend")
public final class AdDisplayingCombineLambda extends SuspendLambda implements Function3 {
    public boolean Z$0;
    public boolean Z$1;

    public AdDisplayingCombineLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object first, Object second, Object completion) {
        boolean firstValue = ((Boolean) first).booleanValue();
        boolean secondValue = ((Boolean) second).booleanValue();
        // A new instance per call keeps Z$0 and Z$1 from being shared between combine steps that
        // overlap.
        AdDisplayingCombineLambda adDisplayingCombineLambda = new AdDisplayingCombineLambda(3, (Continuation) completion);
        adDisplayingCombineLambda.Z$0 = firstValue;
        adDisplayingCombineLambda.Z$1 = secondValue;
        return adDisplayingCombineLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if $result holds a failure; invoke always passes Unit, so that path does not
        // fire from here.
        ResultKt.throwOnFailure($result);
        // True only when both inputs are true; for example shown true with visible false gives
        // false.
        return this.Z$0 && this.Z$1;
    }
}
