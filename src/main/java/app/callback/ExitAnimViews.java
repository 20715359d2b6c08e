/*
 * Packs the browser activity, a Lottie animation view and two text views into one
 * ExitInhaleAnimView listener object; the constructor only stores them in final fields, the third
 * argument becoming titleView and the fourth subtitleView.
 */
package app.callback;

import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import fancy.lib.oblebex.ui.activity.WebBrowserActivity;
import fancy.lib.oblebex.ui.view.ExitInhaleAnimView;

public final class ExitAnimViews implements ExitInhaleAnimView.ExitInhaleAnimListener {
    public final WebBrowserActivity activity;
    public final LottieAnimationView animView;
    public final TextView titleView;
    public final TextView subtitleView;

    public ExitAnimViews(WebBrowserActivity webBrowserActivity, LottieAnimationView lottieAnimationView, TextView textView, TextView textView2) {
        this.activity = webBrowserActivity;
        this.animView = lottieAnimationView;
        this.titleView = textView;
        this.subtitleView = textView2;
    }

}
