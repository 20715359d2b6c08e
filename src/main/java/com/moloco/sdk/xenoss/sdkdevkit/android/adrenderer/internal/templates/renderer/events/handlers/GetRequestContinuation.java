/*
 * Coroutine body that passes one URL to the handler's requestSender. create makes a fresh copy
 * with the same handler and URL for each new continuation. invoke builds that copy and runs it at
 * once with g0_2.a.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers;

import k30.l0_2;

import l20.g0_2;
import l20.s_2;

import z20.p_2;

@s20.e_2(c = "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.HttpEventHandler$handleGetRequest$1", f = "HttpEventHandler.kt", l = {}, m = "invokeSuspend")
public final class GetRequestContinuation extends s20.i_2 implements p_2 {

    public final HttpEventHandler handler;

    public final String url;

    public GetRequestContinuation(HttpEventHandler handler, String url, q20.f_2<? super GetRequestContinuation> continuation) {
        super(2, (q20.f_2) continuation);
        this.handler = handler;
        this.url = url;
    }

    @Override
    public final q20.f_2<g0_2> create(Object obj, q20.f_2<?> continuation) {
        return (q20.f_2<g0_2>) (q20.f_2) new GetRequestContinuation(this.handler, this.url, (q20.f_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GetRequestContinuation) (Object) create((l0_2) obj, (q20.f_2) obj2)).invokeSuspend(g0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        r20.a_2 suspended = r20.a_2.COROUTINE_SUSPENDED;
        // The incoming result goes through s_2.b before the send. The body has no suspension
        // point, so each run calls send once and returns g0_2.a, unless s_2.b or send throws.
        s_2.b(obj);
        this.handler.requestSender.send(this.url);
        return g0_2.a;
    }
}
