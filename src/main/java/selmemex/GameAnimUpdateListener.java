/*
 * Per-frame update for the SelmeMex animation that shows the animated value as a whole percentage
 * and fades the app icon in as the animation progresses.
 */
package selmemex;

import android.animation.ValueAnimator;

import app.callbacks.StringUtils;

import fancy.lib.gameassistant.ui.activity.SelmeMexAnimActivity;

public final class GameAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final fancy.lib.gameassistant.ui.activity.SelmeMexAnimActivity activity;

    public GameAnimUpdateListener(fancy.lib.gameassistant.ui.activity.SelmeMexAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        fancy.lib.gameassistant.ui.activity.SelmeMexAnimActivity activity = this.activity;
        float value = (float) animation.getAnimatedValue();
        // The animated value must be a Float, or the cast throws. A value of 0.426 becomes 42,
        // since the int cast truncates, and is shown as 42%.
        int percent = (int) (value * 100);
        String percentString = StringUtils.appendSuffix(percent, "%");
        activity.percentageView.setText(percentString);
        float fraction = animation.getAnimatedFraction();
        // A fraction of 0.5 gives alpha 127, and 1 gives 255, which is fully opaque.
        int alpha = (int) (fraction * 255);
        activity.appIconView.setImageAlpha(alpha);
    }
}
