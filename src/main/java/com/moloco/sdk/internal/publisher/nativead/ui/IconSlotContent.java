/*
 * Composable lambda that draws its wrapped slot content with a fill-size modifier, or calls
 * composer.g() instead when the change check says to skip.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import app.listeners.t0_2;

import l20.g0_2;

import z20.p_2;

public final class IconSlotContent implements p_2 {
    public final s0.j_2 content;

    public IconSlotContent(s0.j_2 content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) p0;
        int dirty = ((Number) p1).intValue();
        // Draws unless the low two bits of dirty equal 2 and composer.b() is true; for example,
        // dirty 2 with b() true takes the else branch.
        if (((dirty & 3) == 2 && composer.b()) ? false : true) {
            s0.j_2 composableContent = this.content;
            w0.h_2 fillMaxSize = t0_2.a(w0.h_2.a_2.a);
            composableContent.invoke(fillMaxSize, composer, Integer.valueOf(6));
        } else {
            composer.g();
        }
        return g0_2.a;
    }
}
