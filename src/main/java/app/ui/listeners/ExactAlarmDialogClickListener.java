/*
 * Handles the exact-alarm dialog's button. It opens PermissionRequestAutoCloseActivity for
 * "exact_alarm", records an ad load start time through AdMediationManager, and posts a delayed
 * runnable on the shared handler. The dialog's arguments are ignored.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.applovin.shadow.okio.a_2;
import com.ironsource.mj_2;
import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import fancy.lib.cysarel.ui.activity.CysaRelActivity;

import ads3.AdMediationManager;

import app.core2.AppContext;
import app.core2.Logger;

import app.permission2.PermissionHelper;

public final class ExactAlarmDialogClickListener implements DialogInterface.OnClickListener {
    public final CysaRelActivity.AskForExactAlarmDialogFragment fragment;

    public ExactAlarmDialogClickListener(CysaRelActivity.AskForExactAlarmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FragmentActivity activity = fragment.getActivity();
        Logger logger = PermissionHelper.LOG;
        // Request code 0 is passed for the launch.
        PermissionRequestAutoCloseActivity.launchForResult(activity, "exact_alarm", 0);
        AdMediationManager.getInstance().getClass();
        AdMediationManager.markLoadStartTime();
        final a_2 releaseRunnable = new a_2();
        Runnable onTimeoutRunnable = new mj_2(3, releaseRunnable, "Exact Alarm");
        // 60000 ms means the runnable runs one minute after the click, on AppContext.handler
        // rather than on the dialog.
        AppContext.handler.postDelayed(onTimeoutRunnable, 60000);
    }
}
