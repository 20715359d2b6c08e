/*
 * Bundles three unrelated behaviors behind one untyped target: initializing a context on run,
 * toggling the screen-check palette on a title-bar click, and passing metadata to a player
 * listener as a listener-set event. Each method casts the target to the type its interface
 * expects, so an instance only works in the role that matches the object it was built with.
 */
package io.bidmachine;

import android.content.Context;
import android.view.View;

import androidx.media3.common.Metadata;

import animation.ScreenCheckAnimatorListener;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.screencheck.ui.activity.ScreenCheckActivity;

import io.bidmachine.utils.ThrowableRunnable;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class ScreenCheckActivityAction implements ThrowableRunnable, TitleBar.OnClickListener, ListenerSet.Event {
    public final Object target;

    public ScreenCheckActivityAction(final Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        ContextInitializer.initialize((Context) this.target);
    }

    @Override
    public final void onClick(final View view) {
        final ScreenCheckActivity paletteView = (ScreenCheckActivity) this.target;
        // Clicks are ignored while animating; setting animating before the fade-in starts stops a
        // quick second tap from starting another fade-in.
        if (!paletteView.animating) {
            if (!paletteView.paletteShown) {
                paletteView.animating = true;
                paletteView.paletteView.animate().alpha(1.0f).setListener(new ScreenCheckAnimatorListener(paletteView, 1)).start();
            } else {
                paletteView.hidePalette();
            }
        }
    }

    @Override
    public final void invoke(final Object o) {
        // The target is the Metadata delivered to every listener; o must be a
        // Player.Listener.
        final Metadata metadata = (Metadata) this.target;
        ((Player.Listener) o).onMetadata(metadata);
    }
}
