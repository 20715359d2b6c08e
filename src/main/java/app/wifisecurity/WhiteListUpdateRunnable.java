package app.wifisecurity;

import app.whitelist.WhiteListView;
import app.wifi.WifiScanInfo;
import fancy.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

import java.util.ArrayList;

/**
 * Runs one of several posted actions, chosen by {@code index}.
 */
public final class WhiteListUpdateRunnable implements Runnable {
    public final int index;
    public final Object target;
    public final Object argument;

    public WhiteListUpdateRunnable(int index, Object target, Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Only index 0 does anything. argument must be an ArrayList of WifiScanInfo; the cast is
        // unchecked.
        switch (index) {
            case 0: {
                // The loaded white list reaches the view on the main thread.
                WifiSecurityWhiteListPresenter presenter = (WifiSecurityWhiteListPresenter) target;
                WhiteListView view = (WhiteListView) presenter.view;
                // A detached view drops the list.
                if (view != null) {
                    view.showWhiteList((ArrayList<WifiScanInfo>) argument);
                }
                break;
            }
            default:
                break;
        }
    }
}
