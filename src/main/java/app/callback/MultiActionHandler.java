package app.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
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

import io.bidmachine.Executable;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.protobuf.sdk.Session;

/**
 * Shared callback for several unrelated listener interfaces; {@link #invoke} picks its work by {@link #type}.
 */
public final class MultiActionHandler implements g.a_2, PerformCleanActivity.TaskResultCallback, Executable,
        ListenerSet.Event, ClickCallback, wg.n_2.a_2, SelectableAdapter.SelectionListener {

    /**
     * The type of target varies with the role invoked; casts fail if they are mismatched.
     */
    public final Object target;
    public final int type;


    public MultiActionHandler(Object o, int dispatchType) {
        type = dispatchType;
        target = o;
    }

    @Override
    public void onComplete() {
        ((ScanAnimatorListener) target).owner.onInterstitialDismissed();
    }


    @Override
    public void onSelectionChanged() {
        AppListFragment f = (AppListFragment) target;
        Logger l = AppListFragment.logger;
        FragmentActivity activity = f.getActivity();
        if (activity instanceof AppManagerHost) {
            ((AppManagerHost) activity).refresh();
        }
    }

    @Override
    public void execute(Object value) {
        ((Session.Context.Builder) target).addData((ContextualData.Builder) value);
    }

    @Override
    public void invoke(Object handler) {
        // Type 3 is the player event; every other type, including 5, treats the target as
        // counters.
        switch (type) {
            case 3:
                SimpleBasePlayer.e((SimpleBasePlayer.State) target, (Player.Listener) handler);
                break;
            default:
                mf.e_2 item = (mf.e_2) target;
                ((kf.b_2) handler).a(item);
        }
    }

    @Override
    public void onActivityResult(Object data) {
        WebBrowserActivity a = (WebBrowserActivity) target;
        ActivityResult b = (ActivityResult) data;
        Logger l = WebBrowserActivity.LOG;
        DownloadTaskView view = (DownloadTaskView) a.presenter.get();
        // Any activity result is reported as a failed download with no detail.
        view.onDownloadFailed(null);
    }

    @Override
    public void onClick(View v) {
        ResultSourceUtils utils = (ResultSourceUtils) target;
        Context ctx = utils.context;
        Intent intent = new Intent(ctx, NetworkTrafficMainActivity.class);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    public MultiActionHandler(kf.b_2.a_2 eventSource, mf.e_2 counters) {
        // Type 5 sends invoke to the default branch.
        type = 5;
        target = counters;
    }
}
