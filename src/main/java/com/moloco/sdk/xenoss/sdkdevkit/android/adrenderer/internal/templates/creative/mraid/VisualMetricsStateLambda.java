/*
 * Sends the visual metrics from each MraidStateController.StateSnapshot to the hub's jsExecutor.
 * invoke casts the value to StateSnapshot and passes it to create, which builds a new instance
 * bound to the hub and keeps the snapshot untyped in L$0. invokeSuspend then reads the snapshot's
 * metrics and calls sendVisualMetrics with them, without suspending. Only the metrics field of the
 * snapshot is forwarded. Because each value gets its own instance, overlapping calls do not share
 * L$0.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidStateController;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.MraidCommunicationHubImpl$startListeningToVisualMetricsChanges$2", f = "MraidCommunicationHub.kt", l = {}, m = "invokeSuspend")
public final class VisualMetricsStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final MraidCommunicationHubImpl hub;

    public VisualMetricsStateLambda(MraidCommunicationHubImpl hub, Continuation<? super VisualMetricsStateLambda> continuation) {
        super(2, (Continuation) continuation);
        this.hub = hub;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @NotNull
    public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> continuation) {
        VisualMetricsStateLambda lambda = new VisualMetricsStateLambda(this.hub, (Continuation) continuation);
        // No type check happens here; the snapshot is cast back only when invokeSuspend reads it.
        lambda.L$0 = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object completion) {
        // A value that is not a StateSnapshot throws ClassCastException here, before any instance
        // is created.
        return ((VisualMetricsStateLambda) (Object) create((MraidStateController.StateSnapshot) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // A null snapshot throws NullPointerException on the metrics read, so nothing is sent.
        this.hub.jsExecutor.sendVisualMetrics(((MraidStateController.StateSnapshot) this.L$0).metrics);
        return Unit.INSTANCE;
    }
}
