/*
 * Animator listener that starts the view's animatorSet again each time an animation ends, for as
 * long as the view's isAnimating flag stays true. This makes the animation loop until the flag is
 * cleared.
 */
package app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fancy.lib.main.ui.view.NotificationMessageView;

public class LandingAnimatorListener extends AnimatorListenerAdapter
{
    public final NotificationMessageView view;

    public LandingAnimatorListener( NotificationMessageView view )
    {
        this.view = view;
    }

    public void onAnimationEnd( Animator animation )
    {
        super.onAnimationEnd( animation );
        if ( view.isAnimating )
        {
            view.animatorSet.start();
        }
    }
}
