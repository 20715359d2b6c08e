/*
 * Brackets the new-tab animation of a NewTabAnimationView. On start it sets pendingStart, restores
 * full alpha and shows the view. On end it either chains a 500 ms fade to transparent, finished by
 * NewTabHideAnimListener, when expanding is set, or hides the view at once. The overlay runnable,
 * if present, runs as soon as this first animation ends, before any fade completes.
 */
package app.browser.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import app.callback.MessageLoadRunnable;

import fancy.lib.oblebex.ui.view.NewTabAnimationView;

public final class NewTabShowAnimListener extends AnimatorListenerAdapter {

    private final NewTabAnimationView view;

    public NewTabShowAnimListener(NewTabAnimationView animationView) {
        super();
        this.view = animationView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        NewTabAnimationView animationView = this.view;
        if (animationView.expanding) {
            // pendingStart stays true during the fade and is cleared only by the fade's own end
            // listener.
            ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(animationView, View.ALPHA, 1.0f, 0.0f);
            fadeAnimator.setDuration(500L);
            fadeAnimator.addListener(new NewTabHideAnimListener(animationView));
            fadeAnimator.start();
        } else {
            animationView.pendingStart = false;
            animationView.setVisibility(8);
        }
        MessageLoadRunnable messageLoadRunnable = animationView.overlay;
        if (messageLoadRunnable != null) {
            messageLoadRunnable.run();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        NewTabAnimationView animationView = this.view;
        animationView.pendingStart = true;
        // Alpha is reset because a previous fade leaves the view at 0.
        animationView.setAlpha(1.0f);
        animationView.setVisibility(0);
    }
}
