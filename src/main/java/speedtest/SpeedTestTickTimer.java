/*
 * Countdown timer for a speed test that forwards each tick and the finish to the presenter's main
 * handler. It posts ya_2 and za_2 runnables built with this timer, and posts nothing while the
 * presenter's session is null.
 */
package speedtest;

import android.os.CountDownTimer;

import com.applovin.impl.ya_2;
import com.applovin.impl.za_2;

import fancy.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

public final class SpeedTestTickTimer extends CountDownTimer {

    public final NetworkSpeedTestPresenter presenter;

    public SpeedTestTickTimer(NetworkSpeedTestPresenter presenter) {
        // Timer count down 15 s, interval is 500 ms.
        super(15000, 500);
        this.presenter = presenter;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // Ticks are dropped while the session is null.
        if (presenter.speedTestSession == null) {
            return;
        }

        presenter.mainHandler.post(new ya_2(this, 5));
    }

    @Override
    public void onFinish() {
        if (presenter.speedTestSession == null) {
            return;
        }

        presenter.mainHandler.post(new za_2(this, 4));
    }
}
