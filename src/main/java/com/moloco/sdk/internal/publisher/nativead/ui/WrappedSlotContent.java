/*
 * Composable that wraps its slot content in an IconSlotContent, builds it through s0.k_2.b and
 * hands it to b0_2.a. When the dirty check says to skip, it calls composer.g() instead.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import i0.b0_2;

import l20.g0_2;

import z20.p_2;

public final class WrappedSlotContent implements p_2 {
    public final s0.j_2 content;

    public WrappedSlotContent(s0.j_2 content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) p0;
        int dirty = ((Number) p1).intValue();
        if (((dirty & 3) == 2 && composer.b()) ? false : true) {
            b0_2.a(null, null, null, s0.k_2.b(composer, -964093233, new IconSlotContent(this.content)), composer, 3072, 7);
        } else {
            composer.g();
        }
        return g0_2.a;
    }
}
