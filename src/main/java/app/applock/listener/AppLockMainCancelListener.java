/*
 * Closes the app lock main screen when the negative button of the usage access dialog is pressed.
 * It reaches the hosting activity through the dialog fragment.
 */
package app.applock.listener;

import android.content.DialogInterface;

import app.core2.Logger;
import fancy.lib.applock.ui.activity.AppLockMainActivity;

public final class AppLockMainCancelListener implements DialogInterface.OnClickListener {

    public final AppLockMainActivity.UsageAccessDialog fragment;

    public AppLockMainCancelListener(AppLockMainActivity.UsageAccessDialog usageAccessDialog) {
        fragment = usageAccessDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // getActivity returns null when the fragment is not attached, so the check below skips
        // finishing when there is no host.
        AppLockMainActivity appLockMainActivity = (AppLockMainActivity) this.fragment.getActivity();
        if (appLockMainActivity != null) {
            Logger logger = AppLockMainActivity.LOG;
            appLockMainActivity.finish();
        }
    }
}
