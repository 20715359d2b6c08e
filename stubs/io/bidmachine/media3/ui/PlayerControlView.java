// Stand-in for io.bidmachine.media3.ui.PlayerControlView (media3's player controls as repackaged inside the
// BidMachine SDK; not served). b, b_2.f and e_2.c are the shipped (obfuscated) click steps that the app's
// merged click listeners (app.listener.*) name in cases only the SDK's own player views reach.
package io.bidmachine.media3.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class PlayerControlView extends FrameLayout {
    public PlayerControlView(Context context) {
        super(context);
    }

    public static void b(PlayerControlView controlView, View clicked) {
    }

    /** The settings menu adapter of the controls. */
    public static final class b_2 {
        public static void f(b_2 adapter, View clicked) {
        }
    }

    /** The track selection adapter of the controls. */
    public static final class e_2 {
        public static void c(e_2 adapter, View clicked) {
        }
    }
}
