/*
 * Deferred step of PerformCleanActivity that builds a TaskResultFragment from the mode, message,
 * tag holder and icon view captured at construction. It stores the fragment in the activity's
 * cleanFragment field and adds it to the given container. It is posted to run later, which is why
 * it checks the activity state before touching fragments.
 */
package listeners;

import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core2.CrashReporter;
import app.notification2.TagHolder;
import app.result.TaskResultFragment;
import app.common.ResultMessage;

import fancy.lib.common.ui.activity.PerformCleanActivity;

public final class PerformCleanRunnable implements Runnable {
    public final fancy.lib.common.ui.activity.PerformCleanActivity activity;
    public final int cleanMode;
    public final ResultMessage cleanInfo;
    public final TagHolder fragmentParams;
    public final ImageView iconView;
    public final int containerId;

    public PerformCleanRunnable(fancy.lib.common.ui.activity.PerformCleanActivity activity, int cleanMode, ResultMessage cleanInfo, TagHolder fragmentParams, ImageView iconView, int containerId) {
        this.activity = activity;
        this.cleanMode = cleanMode;
        this.cleanInfo = cleanInfo;
        this.fragmentParams = fragmentParams;
        this.iconView = iconView;
        this.containerId = containerId;
    }

    @Override
    public final void run() {
        int containerId = this.containerId;
        PerformCleanActivity activity = this.activity;
        //防止在该Runnable被执行前，Activity就结束掉的情况
        if (activity.isFinishing()) {
            return;
        }

        // The field is set before the transaction, so it holds the new fragment even when adding
        // it fails below.
        activity.cleanFragment = TaskResultFragment.newInstance(this.cleanMode, this.cleanInfo, this.fragmentParams, this.iconView);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        try {
            ft.add(containerId, activity.cleanFragment);
            // commitAllowingStateLoss lets the commit go through after the activity has saved its
            // state, where commit would throw; the fragment may then be missing after a restore.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            PerformCleanActivity.LOG.error(null, e);
            CrashReporter.getInstance().recordError(e);
        }
    }
}
