/*
 * Presenter for a Wi-Fi security whitelist screen that hands each user action to background work.
 * attachView looks up the controller from the view's context, and loading, starting, refreshing
 * and removing each submit a runnable holding this presenter to a thread pool, so none blocks the
 * caller.
 */
package fancy.lib.wifisecurity.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.k_2;

import app.wifisecurity.DelayedRunnable;
import app.wifisecurity.WhiteListRunnable;
import runnable.WhiteListEntryRunnable;

import app.wifi.WifiScanInfo;

import app.whitelist.WhiteListView;
import contract.WhiteListPresenter;

import controller.WifiSecurityController;

import presenter.BasePresenter;

import presenter2.MvpView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WifiSecurityWhiteListPresenter extends BasePresenter implements WhiteListPresenter {
    /**
     * A cached pool creates threads on demand, so concurrent requests are not queued behind one
     * another.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public WifiSecurityController cache;
    /**
     * Handler bound to the main looper, usable for posting work onto the UI thread.
     */
    public final Handler mainHandler23 = new Handler(Looper.getMainLooper());

    @Override
    public final void attachView(MvpView view) {
        // The cast requires the attached view to be a WhiteListView; any other type throws
        // ClassCastException.
        cache = WifiSecurityController.getInstance(((WhiteListView) view).getContext());
    }

    @Override
    public final void loadWhiteList(WifiScanInfo wifiScanInfo) {
        executor.execute(new WhiteListEntryRunnable(this, wifiScanInfo));
    }

    @Override
    public final void onStart2() {
        WhiteListView view = (WhiteListView) this.view;
        // With no view attached, neither the loading indicator nor the background load runs.
        if (view == null) {
            return;
        }
        view.showLoading();
        executor.execute(new WhiteListRunnable(this, 0));
    }

    @Override
    public final void onRefresh() {
        executor.execute(new k_2(this, 1));
    }

    @Override
    public final void removeEntry(WifiScanInfo wifiScanInfo) {
        executor.execute(new DelayedRunnable(0, this, wifiScanInfo));
    }
}
