/*
 * Reports a failed ad load to an AdLoadListener from inside a coroutine, handing the captured
 * listener, error and response to onAdLoadFailed when the body runs. invoke builds a fresh copy
 * through create and runs its body at once. The body finishes without suspending and returns Unit.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.AdLoadError;
import com.moloco.sdk.internal.ortb.model.OrtbResponse;
import com.moloco.sdk.internal.publisher.AdLoadListener;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader$fireAdLoadFailedEventOnUiThread$2", f = "NativeAdLoader.kt", l = {}, m = "invokeSuspend")
public final class FireAdLoadFailedEventLambda extends SuspendLambda implements Function2 {
    public final AdLoadError error;
    public final OrtbResponse response;
    public final AdLoadListener listener;

    public FireAdLoadFailedEventLambda(AdLoadListener listener, AdLoadError error, OrtbResponse response,
            Continuation<? super FireAdLoadFailedEventLambda> completion) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, (Continuation) completion);
        this.listener = listener;
        this.error = error;
        this.response = response;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets its own instance carrying the same three captured values, and the value
        // argument is not used.
        return (Continuation<Unit>) (Continuation) (new FireAdLoadFailedEventLambda(this.listener, this.error, this.response, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FireAdLoadFailedEventLambda) (Object) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // If the coroutine was resumed with a failure, it is rethrown here and the listener is
        // never called.
        ResultKt.throwOnFailure(result);
        this.listener.onAdLoadFailed(this.error, this.response);
        return Unit.INSTANCE;
    }
}
