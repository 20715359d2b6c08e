/*
 * Reads the owning session's response identifier each time it is invoked and returns it wrapped in
 * an AdIdentifier, or null when the identifier is absent.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.publisher.AdIdentifier;

import kotlin.jvm.functions.Function0;

public final class IdentifierSupplier implements Function0 {
    public final NativeAdSession owner;

    public IdentifierSupplier(NativeAdSession owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        String str = this.owner.response.identifier;
        if (str != null) {
            return new AdIdentifier(str);
        }
        return null;
    }
}
