/*
 * Runnable that starts a scan on the presenter when its index is 0; any other index does nothing.
 * Unlike the other dispatch runnables, its constructor takes the target before the index.
 */
package app.wifisecurity;



import fancy.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;



public final class TraceReportRunnable implements Runnable {
    public final int index;
    public final Object target;

    public TraceReportRunnable(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0: {
                ((WifiSecurityMainPresenter) this.target).startScan();
                break;
            }




        }
    }
}
