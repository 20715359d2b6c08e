/*
 * Forwards a viewability change to the MRAID JavaScript bridge. invoke unboxes the Boolean, create
 * builds a new instance bound to the hub and stores the flag in Z$0, and invokeSuspend calls the
 * hub's jsExecutor.evaluateJs with a setIsViewable call. It never suspends. Each value gets its
 * own instance, so calls do not share Z$0.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.MraidCommunicationHubImpl$startListeningToVisualMetricsChanges$1", f = "MraidCommunicationHub.kt", l = {}, m = "invokeSuspend")
public final class VisualMetricsChangeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean Z$0;
    public final MraidCommunicationHubImpl hub;

    public VisualMetricsChangeLambda(MraidCommunicationHubImpl hub, Continuation<? super VisualMetricsChangeLambda> continuation) {
        super(2, (Continuation) continuation);
        this.hub = hub;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @NotNull
    public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> continuation) {
        VisualMetricsChangeLambda lambda = new VisualMetricsChangeLambda(this.hub, (Continuation) continuation);
        // Unboxing here means a null value throws NullPointerException.
        lambda.Z$0 = ((Boolean) value).booleanValue();
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object completion) {
        Boolean isViewable = (Boolean) value;
        // The unboxed result is dropped; the call makes a null value fail before create runs.
        isViewable.booleanValue();
        return ((VisualMetricsChangeLambda) (Object) create(isViewable, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        boolean isViewable = this.Z$0;
        MraidJsExecutor mraidJsExecutor = this.hub.jsExecutor;
        // Fails with NullPointerException when jsExecutor is null, before the script string is
        // built.
        mraidJsExecutor.getClass();
        // Boolean concatenation gives the literal true or false, so true produces
        // mraidbridge.setIsViewable(true).
        mraidJsExecutor.evaluateJs("mraidbridge.setIsViewable(" + isViewable + ")");
        return Unit.INSTANCE;
    }
}
