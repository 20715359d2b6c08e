/*
 * Creates the proto serializer that CoreServiceLocator shares with every events service; it has no
 * dependencies.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.proto.ProtoSerializerImpl;

import kotlin.jvm.functions.Function0;

public final class ProtoSerializerFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new ProtoSerializerImpl();
    }
}
