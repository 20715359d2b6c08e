package app.briribex;

import android.view.View;

import fancy.lib.antivirus.ui.activity.AntivirusAppsActivity;
import fancy.lib.main.ui.activity.AppShareActivity;

import app.core2.Logger;
import update.UpdateDialog;

/**
 * Action 0 closes the apps screen, 1 closes the share dialog, and any other action
 * dismisses the update dialog.
 */
public final class AppsOrShareClickListener implements View.OnClickListener {
    private final int action;
    private final Object target;

    public AppsOrShareClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                AntivirusAppsActivity antivirusAppsActivity = (AntivirusAppsActivity) target;
                Logger logger = AntivirusAppsActivity.LOG5;
                antivirusAppsActivity.finish();
                return;
            case 1:
                AppShareActivity.AppShareDialogFragment appShareDialogFragment = (AppShareActivity.AppShareDialogFragment) target;
                // getActivity is null once the fragment is detached, and that null is what
                // dismissSafely receives.
                appShareDialogFragment.dismissSafely(appShareDialogFragment.getActivity());
                return;
            default:
                UpdateDialog updateDialog = (UpdateDialog) target;
                updateDialog.dismiss();
                return;
        }
    }
}
