/*
 * Runnable that reads the white list from the presenter's cache store on whatever thread runs it.
 * It then posts a WhiteListUpdateRunnable carrying that list to the presenter's main handler, so
 * only the update step is tied to that handler's thread. Only index 0 does anything.
 */
package app.wifisecurity;

import android.os.Handler;

import fancy.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;


import java.util.ArrayList;

public final class WhiteListRunnable implements Runnable {
    public final int index;
    public final Object value;

    public WhiteListRunnable(Object value, int index) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0: {
                WifiSecurityWhiteListPresenter presenter = (WifiSecurityWhiteListPresenter) this.value;

                ArrayList array = presenter.cache.store.getWhiteList();

                Handler handler = presenter.mainHandler23;
                handler.post(new WhiteListUpdateRunnable(0, presenter, array));
                break;
            }

        }
    }
}
