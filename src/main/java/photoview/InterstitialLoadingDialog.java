/*
 * Shows a dialog whose seconds counter and ring run down over countdownMillis, which is read from
 * the "countdown_millis" argument when the dialog is built. onStart creates a linear ValueAnimator
 * that runs from the millisecond total to zero; its update listener redraws the text and ring, and
 * its end listener dismisses the dialog. onStop pauses the animator, and the animating flag makes
 * the next onStart resume it instead of restarting. Outcomes go to the parent fragment manager
 * under "req_interstitial_loading": 257 on destroy, and 259 when closeWhenAdReady is set and the
 * trial check passes.
 */
package photoview;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.d_2;

import fancy.lib.common.ui.view.InterstitialRingAnimView;

import fancybattery.clean.security.phonemaster.R;

import app.core3.LicenseController;

import app.core2.Logger;

import app.ui.listener.ClickDispatchListener;

public class InterstitialLoadingDialog extends d_2 {
    public static final Logger LOG = new Logger(InterstitialLoadingDialog.class.getSimpleName());
    public long countdownMillis;
    public InterstitialRingAnimView ringView;
    public TextView countdownText;
    public ValueAnimator animator;
    /**
     * True from animator start until InterstitialAnimEndListener clears it, including while the
     * animator is paused in onStop, which is what lets onStart resume.
     */
    public boolean animating = false;
    public boolean closeWhenAdReady = false;

    /**
     * Only posts the code; listeners registered for "req_interstitial_loading" on the parent
     * fragment manager read it under "dialog_result".
     */
    public void sendResultAndDismiss(int result) {
        Bundle resultBundle = new Bundle();
        resultBundle.putInt("dialog_result", result);
        this.getParentFragmentManager().setFragmentResult("req_interstitial_loading", resultBundle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // A missing key yields 0, and so does having no arguments at all, which leaves onStart
            // with no countdown to animate.
            this.countdownMillis = arguments.getLong("countdown_millis");
        }

        View contentView = View.inflate(this.getContext(),
                R.layout.dialog_interstitial_loading,
                null);
        this.ringView = contentView.findViewById(R.id.ring_anim_view);
        this.countdownText = contentView.findViewById(R.id.tv_countdown);

        Button removeAdsButton = contentView.findViewById(R.id.btn_remove_ads);
        removeAdsButton.setOnClickListener(new ClickDispatchListener(1, this, savedInstanceState));

        d_2.a_2 builder = new d_2.a_2(this.requireContext());
        builder.z = contentView;
        return builder.a();
    }

    @Override
    public void onDestroy() {
        // Skipped once the fragment manager has saved state, so a destroy that follows state
        // saving posts no 257.
        if (!this.isStateSaved()) {
            this.sendResultAndDismiss(257);
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A non-positive or overflowing countdown skips the animation but still runs the check below.
        countdown:
        if (this.animating) {
            this.animator.resume();
        } else if (!this.animating) {
            // Drops any leftover animator together with its listeners, so its callbacks can no
            // longer touch this dialog once a new animator runs.
            if (this.animator != null) {
                this.animator.cancel();
                this.animator.removeAllListeners();
                this.animator.removeAllUpdateListeners();
                this.animator = null;
            }

            this.animating = false;

            int totalMillis;
            try {
                // Throws ArithmeticException when the long does not fit in an int; the catch logs
                // the value and dismisses.
                totalMillis = Math.toIntExact(this.countdownMillis);
                if (totalMillis <= 0) {
                    break countdown;
                }
            } catch (Exception e) {
                String message = "Countdown millis overflows: " + this.countdownMillis;
                LOG.error(message, null);
                FragmentActivity activity = this.getActivity();
                if (activity != null && !activity.isFinishing()) {
                    this.dismissSafely(activity);
                }
                break countdown;
            }

            // The counter rounds up by adding one: 3000 ms shows "4" here, and the update listener
            // shows "3" once the value falls to 2999.
            this.countdownText.setText(String.valueOf(totalMillis / 1000L + 1L));
            this.ringView.sweepAngle = 360;
            this.ringView.invalidate();

            // Each animated value is the milliseconds left, falling linearly; the duration uses
            // the long field directly.
            this.animator = ValueAnimator.ofInt(totalMillis, 0);
            this.animator.setDuration(this.countdownMillis);
            this.animator.setInterpolator(new LinearInterpolator());
            this.animator.addUpdateListener(new InterstitialRingUpdateListener(this, totalMillis));
            this.animator.addListener(new InterstitialAnimEndListener(this));
            this.animating = true;
            this.animator.start();
        }

        // 259 is posted before dismissSafely, so listeners receive it while the dialog is still
        // attached.
        if (this.closeWhenAdReady && LicenseController.isInTrialPeriod(this.getContext())) {
            this.sendResultAndDismiss(259);
            if (this.isAdded() && this.getFragmentManager() != null) {
                this.dismissSafely(this.getActivity());
            }
        }
    }

    @Override
    public void onStop() {
        // Pausing leaves animating true, so the next onStart resumes instead of rebuilding.
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.pause();
        }

        super.onStop();
    }
}
