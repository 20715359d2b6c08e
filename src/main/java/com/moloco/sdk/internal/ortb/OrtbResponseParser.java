/*
 * Contract for a suspending parse of response text, where implementations return the parsed value
 * or the suspension marker through the continuation.
 */
package com.moloco.sdk.internal.ortb;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OrtbResponseParser {
    @Nullable
    Object parseResponse(@NotNull String response, @NotNull ContinuationImpl continuation);
}
