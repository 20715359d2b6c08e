/*
 * Adapts a scan callback so that each result is first queued for the view as risk item step 3,
 * through DispatchRunnable on the presenter's handler, and then passed straight to the wrapped
 * callback. SslStripScanner reports all its outcomes through this class.
 */
package app.wifisecurity;

import android.os.Handler;

import callback.ResultConsumer;
import app.wifi.ScanNameStatus;

import fancy.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

public final class ScanResultCallback implements ResultConsumer {

    public final WifiSecurityMainPresenter presenter;
    public final WifiSecurityMainPresenter.ScanCallback listener;

    public ScanResultCallback(WifiSecurityMainPresenter presenter, WifiSecurityMainPresenter.ScanCallback listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public final void accept(Object object) {
        ScanNameStatus result = (ScanNameStatus) object;
        WifiSecurityMainPresenter mainPresenter = this.presenter;
        Handler handler = mainPresenter.handler;

        handler.post(new DispatchRunnable(0, mainPresenter, result));
        listener.accept(result);
    }
}
