/*
 * Same countdown shape as SpeedTestTickTimer, but it posts wa_2 on each tick and va on finish.
 * Both callbacks first check the presenter's session and skip posting when it is null.
 */
package speedtest;

import android.os.CountDownTimer;

import com.applovin.impl.va;
import com.applovin.impl.wa_2;

import fancy.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

public final class SpeedTestTimer extends CountDownTimer {
    public final NetworkSpeedTestPresenter presenter;

    public SpeedTestTimer(NetworkSpeedTestPresenter presenter) {
        // Timer count down 15 s, interval is 500 ms.
        super(15000, 500);
        this.presenter = presenter;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        if (presenter.speedTestSession == null) {
            return;
        }

        presenter.mainHandler.post(new wa_2(this, 2));
    }

    @Override
    public void onFinish() {
        if (presenter.speedTestSession == null) {
            // A finish without a session posts nothing.
            return;
        }

        presenter.mainHandler.post(new va(this, 3));
    }

}
