package runnable;

import app.handlers.WifiResultRunnable;
import app.wifi.WifiScanInfo;
import fancy.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

/**
 * Puts one network on the white list, off the main thread, then tells the view.
 */
public final class WhiteListEntryRunnable implements Runnable {
    public final WifiSecurityWhiteListPresenter presenter;
    public final WifiScanInfo wifiScanInfo;

    public WhiteListEntryRunnable(WifiSecurityWhiteListPresenter presenter, WifiScanInfo wifiScanInfo) {
        this.presenter = presenter;
        this.wifiScanInfo = wifiScanInfo;
    }

    @Override
    public final void run() {
        // Edits a copy, so the caller's item keeps its old flags. The view is told about the
        // original.
        WifiScanInfo entry = wifiScanInfo.clone();
        entry.inWhiteList = true;
        entry.lastScanTime = System.currentTimeMillis();
        presenter.cache.save(entry);
        // The view is told on the main thread, after the save has finished here.
        presenter.mainHandler23.post(new WifiResultRunnable(1, presenter, wifiScanInfo));
    }
}
