/*
 * Drives an ExitInhaleAnimView from a ValueAnimator by turning each frame's animated float into
 * the view's progress. When the value is exactly 1.0, the view's listener, which must be an
 * ExitAnimViews for the cast to hold, starts its Lottie animation. It also posts a
 * TextHideRunnable for the title and subtitle on the activity's main handler.
 */
package app.browser.listeners;

import android.animation.ValueAnimator;
import android.widget.TextView;

import app.callback.ExitAnimViews;

import app.core2.Logger;

import app.wifisecurity.TextHideRunnable;

import com.airbnb.lottie.LottieAnimationView;

import fancy.lib.oblebex.ui.activity.WebBrowserActivity;
import fancy.lib.oblebex.ui.view.ExitInhaleAnimView;

public final class ExitInhaleAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ExitInhaleAnimView view;

    public ExitInhaleAnimUpdateListener(ExitInhaleAnimView exitInhaleAnimView) {
        this.view = exitInhaleAnimView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ExitInhaleAnimView exitInhaleAnimView = this.view;
        exitInhaleAnimView.getClass();
        float f = (Float) valueAnimator.getAnimatedValue();
        exitInhaleAnimView.setProgress(f);
        // Exact float equality means the callback fires only if the animator's final frame
        // delivers 1.0. An animator ending at any other value never triggers it.
        if (f == 1.0f) {
            ExitInhaleAnimView.ExitInhaleAnimListener callback = exitInhaleAnimView.listener;
            if (callback != null) {
                ExitAnimViews exitAnimViews = (ExitAnimViews) callback;
                WebBrowserActivity activity = exitAnimViews.activity;
                LottieAnimationView lottieAnimationView = exitAnimViews.animView;
                TextView textView = exitAnimViews.titleView;
                TextView textView2 = exitAnimViews.subtitleView;
                Logger logger = WebBrowserActivity.LOG;
                lottieAnimationView.playAnimation();
                // The two text views are handled in mode 2, half a second after the Lottie
                // animation starts.
                activity.mainHandler.postDelayed(new TextHideRunnable(2, textView, textView2), 500L);
            }
        }
    }
}
