package app.ui.anim;

import android.animation.ValueAnimator;
import android.view.View;

import fancy.lib.telsara.ui.view.ShiningStarView;

/**
 * Animator update listener whose kind picks the view it animates.
 * Kind 1: the stars of a ShiningStarView twinkle, each a little out of step with the others.
 */
public final class ViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int kind;

    public ViewAnimatorUpdateListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 1: {
                ShiningStarView starView = (ShiningStarView) view;
                float fraction = animation.getAnimatedFraction();
                int count = starView.stars.size();
                for (int i = 0; i < count; i++) {
                    ShiningStarView.Star star = (ShiningStarView.Star) starView.stars.get(i);
                    // Star i is out of phase by i/count of a half sine period. With 4 stars at
                    // fraction 0, brightness is 0, 0.71, 1, 0.71. abs keeps it at 0 or above once
                    // the phase passes 1.
                    float brightness = (float) Math.abs(Math.sin(Math.PI * (fraction + (float) i / count)));
                    star.alpha = 255.0f * brightness;
                    // Scale runs from 0.6 to 1.0 as alpha runs from 0 to 255.
                    star.scale = 0.6f + 0.4f * brightness;
                }
                starView.invalidate();
                break;
            }
            default:
                // Any kind other than 1 fails loudly instead of drawing nothing.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
