package fancy.lib.networkspeed.ui.presenter;

import com.applovin.impl.ua;

import app.main.listener.ResultRunnable;
import app.model.pair.StringPairCopy;
import app.network.SpeedTestListener;

import contract.SpeedTestView;

/**
 * Location lookup listener of the speed test presenter (outer). Its callbacks come from a
 * background thread, so the results are posted to the main looper before they touch the view.
 */
public final class SpeedTestCallback implements SpeedTestListener {
    public final NetworkSpeedTestPresenter outer;

    public SpeedTestCallback(NetworkSpeedTestPresenter outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(StringPairCopy result) {
        // Nothing touches the view on the calling thread; the work runs later on the main looper.
        outer.mainHandler.post(new ResultRunnable(1, this, result));
    }

    @Override
    public void onFinished() {
        SpeedTestView networkSpeedTestView = (SpeedTestView) outer.view;
        // The view is read again when the callback fires because it may have detached since the
        // test started.
        if (networkSpeedTestView == null) {
            return;
        }
        // The view captured here is used even if it detaches before the posted runnable runs.
        outer.mainHandler.post(new ua(networkSpeedTestView, 2));
    }
}
