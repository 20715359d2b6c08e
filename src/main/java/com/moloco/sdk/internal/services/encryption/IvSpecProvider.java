/*
 * Decodes a fixed Base64 string with default flags and wraps the resulting bytes in an
 * IvParameterSpec.
 */
package com.moloco.sdk.internal.services.encryption;

import android.util.Base64;

import javax.crypto.spec.IvParameterSpec;

public final class IvSpecProvider implements z20.a_2 {
    @Override
    public final Object invoke() {
        byte[] decode = Base64.decode("UHJqdF9DaHJvbm9z", 0);
        return new IvParameterSpec(decode);
    }
}
