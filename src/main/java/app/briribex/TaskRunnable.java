/*
 * Deferred UI step chosen by type. Type 0 shows the main screen's result layout and OK icon, then
 * plays a 700 ms ease-in-out animation from 0 to 1 whose values ScaleUpdateListener uses as the
 * icon's scale, with a ScanAnimatorListener attached. Type 1 hides the progress indicator of a
 * license-upgrade presenter's view when a view is present. Any other type does nothing.
 */
package app.briribex;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.welvelix.license.ui.presenter.BaseAccountLicenseUpgradePresenter;

import fancy.lib.antivirus.ui.activity.AntivirusMainActivity;
import fancy.lib.antivirus.ui.activity.ScanAnimatorListener;

import app.core2.Logger;
import app.view.contract.ProgressView;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    public TaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * This constructor always selects type 1; the string argument is not stored.
     */
    public TaskRunnable(BaseAccountLicenseUpgradePresenter baseAccountLicenseUpgradePresenter, String string) {
        this.type = 1;
        this.target = baseAccountLicenseUpgradePresenter;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AntivirusMainActivity activity = (AntivirusMainActivity) this.target;
                // Static read; only touches the activity class.
                Logger logger = AntivirusMainActivity.logger;
                ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                animator.addUpdateListener(new ScaleUpdateListener(activity));
                // Both views become visible (0 is View.VISIBLE) before the animator starts, so the
                // growth is seen from its first frame.
                activity.okIcon.setVisibility(0);
                activity.resultLayout.setVisibility(0);
                animator.setDuration(700L);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                // Attached before start, so the listener observes the whole run.
                animator.addListener(new ScanAnimatorListener(activity));
                animator.start();
                break;

            case 1:
                BaseAccountLicenseUpgradePresenter baseAccountLicenseUpgradePresenter = (BaseAccountLicenseUpgradePresenter) this.target;
                // Static read; only touches the presenter class.
                int flag = BaseAccountLicenseUpgradePresenter.DEFAULT_STATE;
                // dismissProgress is called only when the presenter has a view; with none, nothing
                // happens.
                if (((ProgressView) baseAccountLicenseUpgradePresenter.view) != null) {
                    ((ProgressView) baseAccountLicenseUpgradePresenter.view).dismissProgress();
                    break;
                }
                break;

        }

    }
}
