package app.wifisecurity;

import android.util.Pair;

import com.applovin.impl.v1_2;
import com.unity3d.mediation.LevelPlayAdInfo;

import app.wifi.ScanNameStatus;
import app.wifisecurity.view.WifiSecurityMainView;

import fancy.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

import io.bidmachine.media3.exoplayer.MediaSourceList;

/**
 * The index chooses how target and argument are cast. A mismatched pair throws ClassCastException
 * when run.
 */
public final class DispatchRunnable implements Runnable {
    public final int index;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int index, Object target, Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0: {
                WifiSecurityMainPresenter presenter = (WifiSecurityMainPresenter) this.target;
                ScanNameStatus status = (ScanNameStatus) argument;
                WifiSecurityMainView view = (WifiSecurityMainView) presenter.view;
                // The view may be detached by the time this posted task runs, so a null view means
                // the result is dropped.
                if (view != null) {
                    view.showSslStripResult(status);
                }
                break;
            }

            case 1: {
                v1_2.d((com.applovin.impl.adview.g_2) this.target, (Runnable) this.argument);
                break;
            }

            case 2: {
                com.ironsource.Na.e((com.ironsource.Na) this.target, (LevelPlayAdInfo) this.argument);
                break;
            }

            // Every index above 2 lands here.
            default: {
                MediaSourceList.a_2.h((MediaSourceList.a_2) this.target, (Pair) this.argument);
                break;
            }
        }
    }
}
