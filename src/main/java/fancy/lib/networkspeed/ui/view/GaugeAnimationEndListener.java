/*
 * When the gauge's animation ends, it first runs GaugeView.handleAnimationEnd. If a gauge listener
 * is set, it reaches the hosting activity through that listener, which is cast to
 * GaugeViewCallback. It then asks the activity's presenter to start the test with a listener and
 * then to start the download, in that order.
 */
package fancy.lib.networkspeed.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.networkspeed.callbacks.GaugeViewCallback;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import fancy.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;

import presenter2.PresenterHolder;

import contract.NetworkSpeedTestPresenterContract;

public final class GaugeAnimationEndListener extends AnimatorListenerAdapter {
    public final GaugeView gaugeView;

    public GaugeAnimationEndListener(GaugeView gaugeView) {
        this.gaugeView = gaugeView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        GaugeView view = gaugeView;
        GaugeView.handleAnimationEnd(view);
        GaugeView.GaugeListener gaugeListener = view.gaugeListener;
        // With no listener set, only the gauge's own end handling runs and no test starts.
        if (gaugeListener != null) {
            PresentableBaseActivity activity = ((GaugeViewCallback) gaugeListener).activity;
            int unused = NetworkSpeedTestMainActivity.NO_ACTION;
            PresenterHolder holder = activity.presenterHolder;
            ((NetworkSpeedTestPresenterContract) holder.getPresenter()).startTestWithListener();
            ((NetworkSpeedTestPresenterContract) holder.getPresenter()).startDownload();
        }
    }
}
