/*
 * When the animator this listener is attached to ends, it schedules a follow-up task on the
 * browser activity's main handler to run half a second later.
 */
package app.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.applovin.impl.ia_2;

import fancy.lib.oblebex.ui.activity.WebBrowserActivity;

public final class DelayedAnimEndListener extends AnimatorListenerAdapter {
    public final WebBrowserActivity activity;

    public DelayedAnimEndListener(WebBrowserActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The delay is in milliseconds, so 500L waits half a second after the animation ends
        // before the task runs.
        activity.mainHandler.postDelayed(new ia_2(this, 2), 500L);
    }
}
