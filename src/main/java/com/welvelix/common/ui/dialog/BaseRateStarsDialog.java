package com.welvelix.common.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.dialog.RatingChangeListener;

import fancybattery.clean.security.phonemaster.R;

/**
 * Asks the user to rate the app with one to five stars. Submitting with a rating calls
 * onRatingSelected and closes; submitting without one plays the stars once and asks again.
 */
public abstract class BaseRateStarsDialog extends ThDialog {
    public RatingBar ratingBar;
    public ImageView expressionImage;
    /**
     * True while the stars play; submit clicks are ignored until the stars are cleared.
     */
    public boolean animationStarted;

    /** Plays the stars filling up, then clears them. */
    public static class StarsAnimatorListener extends AnimatorListenerAdapter {
        public final BaseRateStarsDialog this$0;

        public StarsAnimatorListener(BaseRateStarsDialog dialog) {
            this.this$0 = dialog;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            final BaseRateStarsDialog dialog = this$0;
            if (dialog.ratingBar != null) {
                // Leaves the five full stars on view for 300 ms before clearing them.
                dialog.ratingBar.postDelayed(() -> {
                    if (dialog.ratingBar != null) {
                        dialog.ratingBar.setRating(0.0f);
                        // Only here is the flag cleared, so from animateStars(0) submit stays
                        // blocked for 800 + 300 = 1100 ms.
                        dialog.animationStarted = false;
                    }
                }, 300L);
            }
        }
    }

    public abstract String getAppName();

    public abstract void onRatingSelected(int rating);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        View view = LayoutInflater.from(activity).inflate(R.layout.th_dialog_rate_stars, null);
        expressionImage = view.findViewById(R.id.iv_expression);
        ratingBar = view.findViewById(R.id.rb_stars);
        TextView titleView = view.findViewById(R.id.tv_title);
        TextView messageView = view.findViewById(R.id.tv_message);
        titleView.setText(getString(R.string.th_dialog_title_rate_stars, getAppName()));
        messageView.setText(R.string.th_dialog_msg_rate_stars);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, messageView));
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> {
            FragmentActivity host = getActivity();
            // Host gone or stars still playing: the click is dropped.
            if (host == null || animationStarted) {
                return;
            }
            // Rounded to whole stars: 3.5 gives 4, and anything under 0.5 counts as no rating.
            int rating = Math.round(ratingBar.getRating());
            if (rating > 0) {
                onRatingSelected(rating);
                dismissSafely(host);
            } else {
                // The dialog stays open; the play and the toast ask for a rating.
                animateStars(0);
                Toast.makeText(host, R.string.th_toast_rate_stars_not_rated, Toast.LENGTH_LONG).show();
            }
        });
        view.findViewById(R.id.btn_not_now).setOnClickListener(v -> dismissSafely(getActivity()));
        // A framework AlertDialog holding only the custom view; its buttons are in the layout.
        return new AlertDialog.Builder(activity).setView(view).create();
    }

    /** Fills the stars from the given count up to five, then clears them. */
    public void animateStars(int from) {
        if (ratingBar == null) {
            return;
        }
        animationStarted = true;
        // Runs from `from` up to 5 in 800 ms; each setRating also reaches the change listener,
        // with fromUser false.
        ValueAnimator animator = ValueAnimator.ofFloat(from, 5f);
        animator.setDuration(800L);
        animator.addUpdateListener(a -> ratingBar.setRating((Float) a.getAnimatedValue()));
        animator.addListener(new StarsAnimatorListener(this));
        animator.start();
    }
}
