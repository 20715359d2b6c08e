/*
 * Holds three unrelated deferred actions in one Runnable; the type picks the action, and two
 * untyped arguments feed it. Type 0 passes a Context and a host string to FacebookSdk.c, and type
 * 1 hands a pa_2 and a k7_2 to pa_2.k. Any other type delivers a ScanResult to the ScanResultView
 * of the listener's presenter.
 */
package app.callbacks;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.ironsource.k7_2;
import com.ironsource.pa_2;

import fancy.lib.antivirus.ui.presenter.AntivirusAppsPresenter.ScanTaskListener;
import fancy.lib.common.avengine.model.ScanResult;

import app.scan.view2.ScanResultView;

public final class MultiTaskRunnable implements Runnable
{
    /**
     * Callers must pass arguments whose types match the type code, because run casts them
     * unchecked and a mismatch throws ClassCastException.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }


    @Override
    public final void run()
    {
        int type = this.type;
        Object firstArgument = first;
        Object secondArgument = second;

        switch (type) {
            default: {
                ScanTaskListener parent = (ScanTaskListener)firstArgument;
                ScanResult result = (ScanResult)secondArgument;
                ScanResultView view = (ScanResultView)parent.presenter.view;
                // The view may be null, and in that case the result is dropped.
                if (view != null) {
                    view.onScanResult(result);
                }
                return;
            }
            case 1: {
                pa_2 waterfall = (pa_2)firstArgument;
                k7_2 auctionRequest = (k7_2)secondArgument;

                pa_2.k(waterfall, auctionRequest);
                return;
            }
            case 0: {
                Context context = (Context) firstArgument;
                String host = (String) secondArgument;
                FacebookSdk.c(context, host);
                return;
            }
        }
    }
}
