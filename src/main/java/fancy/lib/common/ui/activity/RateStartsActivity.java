/*
 * Shows a non-cancelable star-rating dialog on an otherwise empty activity, which finishes when
 * the dialog is dismissed.
 */
package fancy.lib.common.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

import app.ratedialog.RateDialogFragment;

public class RateStartsActivity extends DialogFragmentActivity {

    public static class RateStarsDialogFragment extends RateDialogFragment {
        @Override
        public final void onRatingSelected(int rating) {
            // The parent's handling is posted to a later turn of the looper and is skipped if the
            // fragment has been detached by then.
            new Handler().post(() -> {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                RateStarsDialogFragment.super.onRatingSelected(rating);
            });
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            super.onDismiss(dialog);
        }
    }

    @Override
    public final void setupContent() {
        // An IllegalStateException from showing, for example after state has been saved, is
        // swallowed and no dialog appears.
        try {
            RateStarsDialogFragment dialog = new RateStarsDialogFragment();
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "ActivityRateStarsDialogFragment");
        } catch (IllegalStateException ignored) {

        }
    }
}
