package app.recentapp.ui;

import android.app.Activity;
import android.view.View;

import fancy.lib.alvavel.ui.activity.AlvaVelDeveloperActivity;

/**
 * Kind 0 expects target to be a RecentAppLaunchFragment and selects the total-launches tab. Any
 * other kind expects a AlvaVelDeveloperActivity and closes it.
 */
public final class AlvaVelDeveloperCloseListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public AlvaVelDeveloperCloseListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((RecentAppLaunchFragment) target).selectTab(0);
                return;
            default:
                {
                    Activity activity = (AlvaVelDeveloperActivity) target;
                    int defaultMode = AlvaVelDeveloperActivity.DEFAULT_MODE;
                    activity.finish();
                    return;
                }
        }
    }
}
