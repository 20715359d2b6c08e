/*
 * Copies each animated value of a float ValueAnimator into the init engine progress button,
 * truncating it to an int, so 72.9 becomes 72.
 */
package app.main.listener;

import android.animation.ValueAnimator;

import fancy.lib.main.ui.activity.InitEngineActivity;

public final class InitEngineProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final InitEngineActivity activity;

    public InitEngineProgressListener(InitEngineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.activity.progressButton.setProgress((int) ((Float) animation.getAnimatedValue()).floatValue());
    }
}
