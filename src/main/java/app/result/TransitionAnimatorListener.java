/*
 * Animator listener for the task-result transition. It marks the fragment as animating while the
 * animation runs, then hides the transition icon and background and reveals the real result icon.
 */
package app.result;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class TransitionAnimatorListener extends AnimatorListenerAdapter {
    public final TaskResultFragment fragment;

    public TransitionAnimatorListener(TaskResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        TaskResultFragment fragment = this.fragment;
        // Relies on onViewCreated having bound these three views.
        fragment.transitionOkIcon.setVisibility(View.GONE);
        fragment.resultIcon.setVisibility(View.VISIBLE);
        fragment.transitionBackground.setVisibility(View.GONE);
        fragment.animating = false;
    }
}
