/*
 * Carries the locking view and a context for the dialog's button handlers, which cast the dialog's
 * listener to this class to reach both.
 */
package fancy.lib.applock.ui.view;

import android.content.Context;

/**
 * 伪强制停止弹窗的监听者，持有加锁界面及其上下文
 */
public final class FakeForceStopCallback implements FakeForceStopDialogView.FakeForceStopListener {
    public final Context context;
    public final LockingView lockingView;

    public FakeForceStopCallback(LockingView lockingView, Context context) {
        this.lockingView = lockingView;
        this.context = context;
    }
}
