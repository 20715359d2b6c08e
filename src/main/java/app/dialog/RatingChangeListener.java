/*
 * Updates a star rating dialog as its rating bar changes. The rating is rounded to a whole star
 * count, which picks the expression image. When the change came from the user, the count also
 * picks the message text, with a separate message for five stars.
 */
package app.dialog;

import android.widget.RatingBar;
import android.widget.TextView;

import com.welvelix.common.ui.dialog.BaseRateStarsDialog;

import fancybattery.clean.security.phonemaster.R;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final BaseRateStarsDialog dialog;
    public final TextView messageView;

    public RatingChangeListener(BaseRateStarsDialog dialog, TextView messageView) {
        this.dialog = dialog;
        this.messageView = messageView;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        BaseRateStarsDialog dialog = this.dialog;
        // Math.round rounds halves up, so 2.5 selects case 3, 4.4 selects case 4, and anything
        // below 0.5 falls to the default case.
        final int starRating = Math.round(rating);
        final TextView messageView = this.messageView;
        switch (starRating) {
            case 1: {
                dialog.expressionImage.setImageResource(R.drawable.th_img_vector_star1);
                if (fromUser) {
                    // Changes made in code, where fromUser is false, only swap the image and keep
                    // the current message.
                    messageView.setText(R.string.th_dialog_msg_rate_stars);
                }
                break;
            }
            case 2: {
                dialog.expressionImage.setImageResource(R.drawable.th_img_vector_star2);
                if (fromUser) {
                    messageView.setText(R.string.th_dialog_msg_rate_stars);
                }
                break;
            }
            case 3: {
                dialog.expressionImage.setImageResource(R.drawable.th_img_vector_star3);
                if (fromUser) {
                    messageView.setText(R.string.th_dialog_msg_rate_stars);
                }
                break;
            }
            case 4: {
                dialog.expressionImage.setImageResource(R.drawable.th_img_vector_star4);
                if (fromUser) {
                    messageView.setText(R.string.th_dialog_msg_rate_stars);
                }
                break;
            }
            case 5: {
                dialog.expressionImage.setImageResource(R.drawable.th_img_vector_star5);
                if (fromUser) {
                    messageView.setText(R.string.th_dialog_msg_rate_stars_5_stars);
                }
                break;
            }
            default: {
                // Any other count, such as 0, shows the five star image and the general message,
                // even when the change did not come from the user.
                dialog.expressionImage.setImageResource(R.drawable.th_img_vector_star5);
                messageView.setText(R.string.th_dialog_msg_rate_stars);
            }
        }
    }
}
