/*
 * Builds an enter-only fade transition that also slides each view upward into place. The
 * constructor fixes the fade mode, timing and easing once. For every view the transition animates,
 * createAnimator takes the platform's fade animator and pairs it with a vertical slide, so both
 * run together under the transition's shared duration and interpolator.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import android.transition.Fade;
import android.transition.TransitionValues;

public class FadeSlideAnimator extends Fade
{
    public FadeSlideAnimator()
    {
        // Mode 1 is Fade.IN, so this transition fades views in and never fades them out.
        super( 1 );
        final long duration = 150;
        setDuration( duration );
        // Cubic curve from (0,0) to (1,1) with control points (0,0) and (0.2,1), so the motion
        // starts fast and eases into its end.
        TimeInterpolator interpolator = new PathInterpolator( 0f, 0f, 0.2f, 1f );
        setInterpolator( interpolator );
    }

    @Override
    public Animator createAnimator( ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues )
    {
        // Prefers the view captured at the start of the scene and falls back to the end view when
        // there are no start values.
        View view = ( startValues == null ) ? null: startValues.view;

        if ( view == null )
        {
            if ( endValues == null )
            {
                return null;
            }
            else
            {
                view = endValues.view;
            }
        }
        
        if ( view == null )
        {
            return null;
        }
        else
        {
            // Returns null when the fade has nothing to animate, and then the slide is skipped
            // too.
            Animator fadeAnimator = super.createAnimator( sceneRoot, startValues, endValues );

            if ( fadeAnimator == null )
            {
                return null;
            }
            else
            {
                // Starts half the view's height below its laid-out position. A 200-pixel-tall view
                // begins 100 pixels low and moves to an offset of 0.
                float y0 = 0.5f * view.getHeight();
                ObjectAnimator translationAnimator = ObjectAnimator.ofFloat( view, View.TRANSLATION_Y, y0, 0f );
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether( fadeAnimator, translationAnimator );
                return animatorSet;
            }
        }
    }
}
