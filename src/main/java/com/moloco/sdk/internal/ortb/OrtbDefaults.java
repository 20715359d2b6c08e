/*
 * Holds one shared Lazy value, built by m_2 on first access and reused afterwards.
 */
package com.moloco.sdk.internal.ortb;

import a40.m_2;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class OrtbDefaults {
    @NotNull
    public static final Lazy lazyInstance = LazyKt.lazy(new m_2(1));
}
