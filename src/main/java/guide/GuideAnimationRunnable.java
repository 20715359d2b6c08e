package guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Plays the tap guide once laid out and repeats it while the view's animation is enabled: the
 * hand taps the intro row, the permission row comes in, the hand taps its switch and the switch
 * turns on.
 */
public final class GuideAnimationRunnable implements Runnable {
    public final PermissionTapGuideView view;

    public GuideAnimationRunnable(PermissionTapGuideView view) {
        this.view = view;
    }

    @Override
    public void run() {
        PermissionTapGuideView v = view;
        // Checked on every round, so clearing the flag stops the loop at the next round.
        if (!v.animationEnabled) {
            return;
        }
        // Each round resets the views, since the last round ended with the intro hidden, the grant
        // row shown and the switch on.
        v.introView.setVisibility(View.VISIBLE);
        v.introView.setAlpha(1f);
        v.grantView.setVisibility(View.VISIBLE);
        v.grantView.setAlpha(0f);
        v.toggleView.reset();
        v.handImageView.setVisibility(View.VISIBLE);

        // 20 dp in pixels: density 3 gives a 60 px lift.
        float lift = 20 * v.density;
        ObjectAnimator tapIntro = ObjectAnimator.ofFloat(v.handImageView, "translationY", 0f, -lift, 0f);
        tapIntro.setDuration(600);
        ObjectAnimator introOut = ObjectAnimator.ofFloat(v.introView, "alpha", 1f, 0f);
        introOut.setDuration(300);
        ObjectAnimator grantIn = ObjectAnimator.ofFloat(v.grantView, "alpha", 0f, 1f);
        grantIn.setDuration(300);
        ObjectAnimator tapToggle = ObjectAnimator.ofFloat(v.handImageView, "translationY", 0f, -lift, 0f);
        tapToggle.setDuration(600);
        ValueAnimator toggleOn = ValueAnimator.ofFloat(0f, 1f);
        toggleOn.setDuration(300);
        toggleOn.addUpdateListener(a -> v.toggleView.setProgress((Float) a.getAnimatedValue()));

        AnimatorSet set = new AnimatorSet();
        // One round runs 600 + 300 + 300 + 600 + 300 = 2100 ms, followed by a 1000 ms pause.
        set.playSequentially(tapIntro, introOut, grantIn, tapToggle, toggleOn);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires on cancel. The check keeps a cancelled or replaced set
                // from posting another round.
                if (v.animationEnabled && v.animator == set) {
                    v.postDelayed(GuideAnimationRunnable.this, 1000);
                }
            }
        });
        v.animator = set;
        set.start();
    }
}
