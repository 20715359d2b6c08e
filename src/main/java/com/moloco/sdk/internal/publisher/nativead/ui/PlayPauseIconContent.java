/*
 * Composable that shows one icon button whose drawable follows the playing flag, pause while
 * playing and play otherwise, and that calls onToggle when pressed.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import b1.n2_2;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ComposeIconButton;

import l20.g0_2;

import z20.q_2;

public final class PlayPauseIconContent implements q_2 {
    public final z20.a_2<g0_2> onToggle;

    public PlayPauseIconContent(z20.a_2<g0_2> onToggle) {
        this.onToggle = onToggle;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        boolean playing = (Boolean) p0;
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) p1;
        int dirty = ((Number) p2).intValue();
        // Draws the button unless nothing changed and the composer allows skipping.
        if (((((dirty & 6) == 0 ? dirty | (composer.k(playing) ? 4 : 2) : dirty) & 19) != 18) || !composer.b()) {
            // Example: dirty 0 becomes 2 or 4 after the playing check, never 18, so the button is
            // drawn; dirty 16 with k returning false becomes 18, so the choice then rests on
            // composer.b().
            ComposeIconButton.show(t1.b_2.a(playing ? com.ironsource.adqualitysdk.sdk.R.drawable.moloco_twotone_pause_24 : com.ironsource.adqualitysdk.sdk.R.drawable.moloco_twotone_play_arrow_24, composer), this.onToggle, null, false, "play/pause", n2_2.d, 0L, 0L, null, 0L, composer, 221184, 972);
        } else {
            composer.g();
        }
        return g0_2.a;
    }
}
