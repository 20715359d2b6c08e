/*
 * Exposes the shared default composable slot from ComposableSlots for other content to reuse.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import org.jetbrains.annotations.NotNull;

public final class ContentDefaults {
    @NotNull
    public static final s0.j_2 defaultContent = ComposableSlots.defaultSlot;
}
