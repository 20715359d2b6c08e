/*
 * Runs when the graffiti animation ends and switches the hosting activity to its success state. It
 * hides the graffiti view, counts the adapter's items, and shows the success layout with a
 * pluralised message built from that count. It stores the title and message on the activity as a
 * ResultMessage, then starts a one-second follow-up animation.
 */
package fancy.lib.telsara.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.callback.TitleBarClickListener;

import app.telsara.ui.ActivityTransitionListener;
import app.telsara.ui.ScaleAnimatorUpdateListener;

import app.core2.Logger;

import fancy.lib.telsara.model.JunkNotificationInfo;
import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.List;

import app.common.ResultMessage;

public final class GraffitiAnimationEndListener extends AnimatorListenerAdapter {
    public final GraffitiView graffitiView;

    public GraffitiAnimationEndListener(GraffitiView graffitiView) {
        this.graffitiView = graffitiView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        GraffitiView.Listener listener = this.graffitiView.listener;
        if (listener != null) {
            // The listener must be a TitleBarClickListener whose activity is a
            // TelsaRaMainActivity. Any other Listener fails this cast.
            TelsaRaMainActivity telsaRaMainActivity = (TelsaRaMainActivity) ((TitleBarClickListener) listener).activity;
            Logger log = TelsaRaMainActivity.LOG;
            // Nothing is touched once the activity is finishing.
            if (!telsaRaMainActivity.isFinishing()) {
                // 8 is View.GONE; the 0 passed to the later setVisibility calls is View.VISIBLE.
                this.graffitiView.setVisibility(8);
                List<JunkNotificationInfo> junkInfoList = telsaRaMainActivity.adapter.items;
                // A null item list counts as zero, so the message is still built for 0
                // notifications.
                int size = junkInfoList == null ? 0 : junkInfoList.size();
                telsaRaMainActivity.rl_success.setVisibility(0);
                // The count both picks the plural form and fills the format argument, so 3 items
                // select the form for 3 and print 3.
                String quantityString = telsaRaMainActivity.getResources().getQuantityString(R.plurals.desc_clean_junk_notification_success, size, Integer.valueOf(size));
                telsaRaMainActivity.tv_success.setText(quantityString);
                telsaRaMainActivity.tv_success.setVisibility(0);
                telsaRaMainActivity.mainContainer = new ResultMessage(telsaRaMainActivity.getString(R.string.title_notification_clean), quantityString);
                telsaRaMainActivity.iv_ok.setVisibility(0);
                // A 0 to 1 value over 1000 ms with ease-in-out feeds ScaleAnimatorUpdateListener
                // on each frame, and ActivityTransitionListener is registered for its lifecycle
                // callbacks.
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                ofFloat.addUpdateListener(new ScaleAnimatorUpdateListener(telsaRaMainActivity));
                ofFloat.setDuration(1000);
                ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
                ofFloat.addListener(new ActivityTransitionListener(telsaRaMainActivity));
                ofFloat.start();
            }
        }
    }
}
