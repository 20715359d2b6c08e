/*
 * Handles the button that sends the user to the system screen for the floating window permission.
 * It builds the permission request once and opens the settings for it. It then marks an ad load
 * start time, dismisses the dialog and sets the activity's passLockForNextStop flag.
 */
package app.applock.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core3.FeatureToggles;
import app.permission2.PermissionManager;
import ads3.AdMediationManager;
import fancy.lib.applock.ui.activity.AppLockMainActivity;

public final class AppLockMainClickListener implements View.OnClickListener {

    public final AppLockMainActivity.FloatWindowPermissionDialog fragment;

    public AppLockMainClickListener(AppLockMainActivity.FloatWindowPermissionDialog appLockMainActivity) {
        this.fragment = appLockMainActivity;
    }

    @Override
    public final void onClick(View v) {
        AppLockMainActivity.FloatWindowPermissionDialog floatWindowPermissionDialog = this.fragment;
        FragmentActivity activity = floatWindowPermissionDialog.getActivity();
        // The request for code 1 is created lazily and cached in a static field, so repeated
        // clicks reuse the same object.
        if (FeatureToggles.featureOne == null) {
            FeatureToggles.featureOne = PermissionManager.resolveImpl().createRequest(1);
        }
        PermissionManager.resolveImpl().openPermissionSettings(activity, FeatureToggles.featureOne);

        AdMediationManager.getInstance();
        AdMediationManager.markLoadStartTime();
        // The dialog is dismissed through dismissSafely with its host activity, and the flag is
        // then set on that same activity.
        floatWindowPermissionDialog.dismissSafely(floatWindowPermissionDialog.getActivity());
        ((AppLockMainActivity) floatWindowPermissionDialog.getActivity()).passLockForNextStop = true;
    }
}
