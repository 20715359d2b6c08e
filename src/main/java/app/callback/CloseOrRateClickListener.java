/*
 * Click listener whose type selects how target is used: 0 finishes a WebBrowserSettingsActivity, 1
 * finishes a SettingsActivity, and any other value handles the submit button of a
 * BaseRateStarsDialog.
 */
package app.callback;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.BaseRateStarsDialog;

import fancy.lib.main.ui.activity.SettingsActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserSettingsActivity;

import fancybattery.clean.security.phonemaster.R;

public final class CloseOrRateClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public CloseOrRateClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                WebBrowserSettingsActivity p = (WebBrowserSettingsActivity) target;
                p.finish();
                break;
            case 1:
                SettingsActivity a = (SettingsActivity) target;
                a.finish();
                break;
            default:
                BaseRateStarsDialog rd = (BaseRateStarsDialog) target;
                FragmentActivity activity = rd.getActivity();
                // Clicks are ignored while the dialog is detached from its activity or while its
                // star animation is already running.
                if (activity == null || rd.animationStarted) {
                    return;
                }
                // The bar's float rating is rounded, so 0.4 becomes 0 and counts as not rated
                // while 0.5 becomes 1; only a positive result is submitted and closes the dialog,
                // otherwise the stars animate and a toast asks for a rating.
                int rating = Math.round(rd.ratingBar.getRating());
                if (rating > 0) {
                    rd.onRatingSelected(rating);
                    rd.dismissSafely(activity);
                    break;
                } else {
                    rd.animateStars(0);
                    Toast.makeText(activity, R.string.th_toast_rate_stars_not_rated, Toast.LENGTH_LONG).show();
                    break;
                }

        }
    }
}
