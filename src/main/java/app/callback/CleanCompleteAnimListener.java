/*
 * Drives the visuals of the browser's exit-clean animation. While the animator runs, the given
 * image shakes. When the animator ends, the shake stops, the status bar takes the clean-complete
 * colour, and the completion and inhale views become visible. The inhale view's next step is
 * posted to the view's queue rather than run inline.
 */
package app.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ironsource.dh_2;

import androidx.core.content.ContextCompat;

import fancy.lib.oblebex.ui.activity.WebBrowserActivity;

import fancybattery.clean.security.phonemaster.R;

public final class CleanCompleteAnimListener extends AnimatorListenerAdapter {
    public final WebBrowserActivity activity;
    public final ImageView view;

    public CleanCompleteAnimListener(WebBrowserActivity activity, ImageView view) {

        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // clearAnimation stops the shake that onAnimationStart began, before the completion views
        // are shown.
        view.clearAnimation();
        WebBrowserActivity host = activity;
        Window window = host.getWindow();
        int bg_browser_clean_complete = ContextCompat.getColor(host, R.color.bg_browser_clean_complete);
        window.setStatusBarColor(bg_browser_clean_complete);
        // A visibility value of 0 is View.VISIBLE, so both views appear together after the
        // animation ends.
        host.exitCompleteView.setVisibility(0);
        host.exitInhaleAnimView.setVisibility(0);
        View v = activity.exitInhaleAnimView;
        v.getClass();
        // Posting runs the task on the view's UI queue after this callback returns, so it sees the
        // inhale view already made visible.
        v.post(new dh_2(v, 1));
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        WebBrowserActivity host = activity;
        host.getClass();
        Animation animation = AnimationUtils.loadAnimation(host, R.anim.shake);
        view.startAnimation(animation);
    }
}
