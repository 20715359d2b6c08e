/*
 * Implements four unrelated listener interfaces over one untyped target. Each callback casts
 * target to the one class it expects, so an instance works only through the interface that matches
 * what it was built with: a scan animator listener, an app list fragment, a web browser activity,
 * or a ResultSourceUtils.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import appmanager.AppManagerHost;
import app.appmanager.ui.AppListFragment;
import app.core2.Logger;
import app.result.ClickCallback;
import app.result.ResultSourceUtils;
import app.selection.SelectableAdapter;
import zenvetec.DownloadTaskView;
import fancy.lib.antivirus.ui.activity.ScanAnimatorListener;
import fancy.lib.common.ui.activity.PerformCleanActivity;
import fancy.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;


/**
 * Shared callback for several unrelated listener interfaces; {@link #invoke} picks its work by {@link #type}.
 */
public final class MultiActionHandler implements ActivityResultCallback, PerformCleanActivity.TaskResultCallback,
        ClickCallback, SelectableAdapter.SelectionListener {

    public final Object target;
    public final int type;


    public MultiActionHandler(Object o, int dispatchType) {
        type = dispatchType;
        target = o;
    }

    /**
     * Forwards completion to the scan listener's activity as an interstitial dismissal.
     */
    @Override
    public void onComplete() {
        ((ScanAnimatorListener) target).activity.onInterstitialDismissed();
    }


    @Override
    public void onSelectionChanged() {
        AppListFragment f = (AppListFragment) target;
        Logger l = AppListFragment.logger;
        FragmentActivity activity = f.getActivity();
        // A detached fragment has a null activity, which fails instanceof, so only an attached
        // AppManagerHost is refreshed.
        if (activity instanceof AppManagerHost) {
            ((AppManagerHost) activity).refresh();
        }
    }



    @Override
    public void onActivityResult(Object data) {
        WebBrowserActivity a = (WebBrowserActivity) target;
        ActivityResult b = (ActivityResult) data;
        Logger l = WebBrowserActivity.LOG;
        // Whatever the activity result holds, the presenter's view is told the download failed,
        // with a null argument.
        DownloadTaskView view = (DownloadTaskView) a.presenter.get();
        view.onDownloadFailed(null);
    }

    @Override
    public void onClick(View v) {
        ResultSourceUtils utils = (ResultSourceUtils) target;
        Context ctx = utils.context;
        Intent intent = new Intent(ctx, NetworkTrafficMainActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start the network traffic screen.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

}
