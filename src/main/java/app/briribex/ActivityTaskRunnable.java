/*
 * Runs one of two deferred UI tasks on a target passed in as a plain Object, chosen by the integer
 * code set at construction. Code 0 continues the pre-scan virus screen. If that activity is
 * paused, it hands a task to runOnResume and stops; otherwise it requests the "I_PreScanVirus"
 * interstitial with a PrepareScanAdCallback. Code 1 moves the result fragment's transition icon
 * onto the result icon, scaling it to the same width while the transition background fades out.
 */
package app.briribex;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.applovin.impl.nf_2;

import fancy.lib.antivirus.ui.activity.PrepareScanVirusActivity;

import app.core2.Logger;

import app.common.InterstitialUtil;
import app.launch.JumpIntentHandler;
import app.result.TaskResultFragment;
import app.result.TransitionAnimatorListener;

public final class ActivityTaskRunnable implements Runnable {
    private final int taskType;
    private final Object target;

    public ActivityTaskRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        Object target = this.target;
        // The target must be the type its code expects, or the cast throws ClassCastException; any
        // code other than 0 or 1 does nothing.
        switch (taskType) {
            case 0:
                PrepareScanVirusActivity prepareScanVirusActivity =
                        (PrepareScanVirusActivity) target;
                Logger prepareLogger = PrepareScanVirusActivity.logger;
                // While paused, no ad is requested now: the work is passed to runOnResume and this
                // run ends.
                if (prepareScanVirusActivity.paused) {
                    prepareScanVirusActivity.runOnResume(new nf_2(prepareScanVirusActivity, 2));
                    return;
                }

                Intent intent = prepareScanVirusActivity.getIntent();
                JumpIntentHandler.disableAdsForPassiveIntent(intent);

                // The outcome arrives through PrepareScanAdCallback. When the ad is shown, the
                // activity's pendingEngineReady is set; when it fails, the engine-ready screen is
                // started and this activity finishes.
                InterstitialUtil.requestInterstitial(prepareScanVirusActivity,
                        "I_PreScanVirus", new PrepareScanAdCallback(prepareScanVirusActivity));
                return;
            case 1:
                final TaskResultFragment taskResultFragment = (TaskResultFragment) target;
                Logger resultLogger = TaskResultFragment.LOG;
                Context context = taskResultFragment.getContext();
                // getContext returns null while the fragment is not attached, and then no
                // animation runs at all.
                if (context != null) {
                    // 获取 result 图标位置
                    int resultIconPos[] = new int[2];
                    taskResultFragment.resultIcon.getLocationInWindow(resultIconPos);

                    ObjectAnimator tranOkIconX =
                            ObjectAnimator.ofFloat(taskResultFragment.transitionOkIcon, View.X, taskResultFragment.transitionOkIcon.getX(), resultIconPos[0]);
                    ObjectAnimator tranOkIconY =
                            ObjectAnimator.ofFloat(taskResultFragment.transitionOkIcon, View.Y, taskResultFragment.transitionOkIcon.getY(), resultIconPos[1]);

                    // Scale is the ratio of the two widths: a 48 px result icon and a 96 px
                    // transition icon give 0.5. If both widths are 0, 0f/0 is NaN and the icon
                    // keeps its size.
                    float scale = (float) taskResultFragment.resultIcon.getWidth() / taskResultFragment.transitionOkIcon.getWidth();
                    if (Float.isNaN(scale)) {
                        scale = 1.0F;
                    }
                    ObjectAnimator tranOkIconScaleX =
                            ObjectAnimator.ofFloat(taskResultFragment.transitionOkIcon, View.SCALE_X, scale);
                    ObjectAnimator tranOkIconScaleY =
                            ObjectAnimator.ofFloat(taskResultFragment.transitionOkIcon, View.SCALE_Y, scale);
                    // The pivot sits at the top-left corner, so scaling leaves that corner where
                    // the X and Y animations put it, which is the same corner getLocationInWindow
                    // reports.
                    taskResultFragment.transitionOkIcon.setPivotX(0);
                    taskResultFragment.transitionOkIcon.setPivotY(0);

                    ObjectAnimator backgroundAlphaAnim =
                            ObjectAnimator.ofFloat(taskResultFragment.transitionBackground, View.ALPHA, 1.0f, 0);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(tranOkIconX, tranOkIconY,
                            tranOkIconScaleX, tranOkIconScaleY, backgroundAlphaAnim);
                    // All five animators share one 500 ms run; the listener is added before start
                    // so it receives the events of the whole run.
                    animatorSet.setDuration(500);
                    animatorSet.addListener(new TransitionAnimatorListener(taskResultFragment));
                    animatorSet.start();
                }
                return;
        }
    }
}
