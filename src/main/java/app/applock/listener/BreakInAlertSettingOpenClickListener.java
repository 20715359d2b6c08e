/*
 * Opens the break-in alert settings screen from the title bar button of the screen shown after
 * unlock. The activity itself serves as the context for the explicit intent, and the current
 * screen stays open beneath the new one.
 */
package app.applock.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.applock.ui.activity.BreakInAlertSettingActivity;
import fancy.lib.applock.ui.activity.BreakInAlertsAfterUnlockActivity;

public final class BreakInAlertSettingOpenClickListener implements TitleBar.ButtonClickListener {
    public final BreakInAlertsAfterUnlockActivity activity;

    public BreakInAlertSettingOpenClickListener(BreakInAlertsAfterUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(View view) {
        Context context = this.activity;
        context.startActivity(new Intent(context, BreakInAlertSettingActivity.class));
    }
}
