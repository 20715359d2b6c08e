/*
 * Passes a fixed three-byte array to s_2.h and returns its result.
 */
package com.moloco.sdk.internal.services.encryption;

import h30.s_2;

public final class AlgorithmNameProvider implements z20.a_2 {
    @Override
    public final Object invoke() {
        return s_2.h(new byte[]{65, 69, 83});
    }
}
