/*
 * Completes a NewTabAnimationView's fade-out. When the fade ends it clears pendingStart and hides
 * the view, the same reset NewTabShowAnimListener applies when no fade follows.
 */
package app.browser.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fancy.lib.oblebex.ui.view.NewTabAnimationView;

public final class NewTabHideAnimListener extends AnimatorListenerAdapter {

    private final NewTabAnimationView view;

    public NewTabHideAnimListener(NewTabAnimationView animationView) {
        super();
        this.view = animationView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        NewTabAnimationView animationView = this.view;
        animationView.pendingStart = false;
        // 8 is View.GONE.
        animationView.setVisibility(8);
    }
}
