/*
 * Returns the adm field of the held container's bid, reading it at each call rather than at
 * construction.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.ortb.model.BidContainer;

import kotlin.jvm.functions.Function0;

public final class ModelFieldSupplier implements Function0 {
    public final BidContainer model;

    public ModelFieldSupplier(BidContainer model) {
        this.model = model;
    }

    @Override
    public final Object invoke() {
        return this.model.bid.adm;
    }
}
