/*
 * Returns a value picked by the type code given at construction: type 0 resolves a context from a
 * Context target, and any other code returns the classifier of a KType held in a List target.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import android.content.Context;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastContextHelper;

import java.util.List;

import kotlin.reflect.KType;

public final class DelegatingSupplier implements z20.a_2 {
    public final int type;
    public final Object target;

    public DelegatingSupplier(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return VastContextHelper.resolveContext((Context) this.target);
            default:
                // The target list must hold at least one KType, because get(0) throws on an empty
                // list.
                return ((KType) ((List) this.target).get(0)).getClassifier();
        }
    }
}
