package app.recentapp.ui;

import android.content.Intent;
import android.view.View;

import app.core2.Logger;

import fancy.lib.mireria.ui.activity.PrepareScanJunkActivity;
import fancy.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import fancy.lib.alvavel.ui.activity.AlvaVelMainActivity;

/**
 * Behaviour depends on kind. Kind 0 selects the foreground tab of a RecentAppLaunchFragment. Kind
 * 1 goes from AlvaVelMainActivity to the junk scan. Any other kind closes a
 * PermissionManagerMainActivity. The target must match the kind.
 */
public final class MainPageClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MainPageClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((RecentAppLaunchFragment) target).selectTab(1);
                return;
            case 1:
                {
                    AlvaVelMainActivity activity = (AlvaVelMainActivity) target;
                    int defaultIndex = AlvaVelMainActivity.DEFAULT_INDEX;
                    // The scan screen is started before this activity finishes. This order lets
                    // the new screen replace this one rather than the user falling back to the
                    // previous screen.
                    activity.startActivity(new Intent(activity, PrepareScanJunkActivity.class));
                    activity.finishActivity();
                    return;
                }
            default:
                {
                    PermissionManagerMainActivity activity = (PermissionManagerMainActivity) target;
                    Logger logger = PermissionManagerMainActivity.logger;
                    activity.finish();
                    return;
                }
        }
    }
}
