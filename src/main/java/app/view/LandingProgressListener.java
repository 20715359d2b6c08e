/*
 * Update listener that copies each frame's animated value into the progress bar's progress and
 * redraws it.
 */
package app.view;

import android.animation.ValueAnimator;

import fancy.lib.main.ui.view.LandingProgressBar;

public class LandingProgressListener implements ValueAnimator.AnimatorUpdateListener
{
    public final LandingProgressBar progressBar;

    public LandingProgressListener( LandingProgressBar progressBar )
    {
        this.progressBar = progressBar;
    }

    public void onAnimationUpdate( ValueAnimator animation )
    {
        // The cast requires a float animator, such as one made with ofFloat. Other value types
        // throw ClassCastException.
        this.progressBar.progress = ( Float ) animation.getAnimatedValue();
        this.progressBar.invalidate();
    }
}
