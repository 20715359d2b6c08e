/*
 * One factory class that decides what to build from the type code given to its constructor.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ContextProvider;
import com.moloco.sdk.internal.services.Value;

import kotlin.jvm.functions.Function0;

public final class ValueFactory implements Function0 {

    public final int type;

    public ValueFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        // Type 0, which ServiceLocator passes, builds a Value from the context. Any other code
        // returns androidx.compose.runtime.i_2.d(0.0f).
        switch (this.type) {
            case 0:
                return new Value(ContextProvider.getContext(null));
            default:
                return androidx.compose.runtime.i_2.d(0.0f);
        }
    }
}
