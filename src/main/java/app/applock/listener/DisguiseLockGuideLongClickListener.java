/*
 * On a long press of the disguise lock guide, optionally opens the disguise lock screen, records
 * that the guide was shown, and closes the guide. The long press is always reported as handled.
 */
package app.applock.listener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import fancy.lib.applock.ui.activity.DisguiseLockActivity;
import fancy.lib.applock.ui.activity.DisguiseLockGuideActivity;

import fancybattery.clean.security.phonemaster.R;

public final class DisguiseLockGuideLongClickListener implements View.OnLongClickListener {
    public final DisguiseLockGuideActivity activity;

    public DisguiseLockGuideLongClickListener(DisguiseLockGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        DisguiseLockGuideActivity activity = this.activity;
        // The disguise lock screen is opened only when the activity's flag asks for it once the
        // guide is done.
        if (activity.shouldOpenDisguiseLockAfterDone) {
            activity.startActivity(new Intent(activity, DisguiseLockActivity.class));
            SharedPreferences sharedPreferences = activity.getSharedPreferences("app_lock", 0);
            // The toast shows when the app_lock preferences are missing or the break-in alert
            // permission guide flag in them is still false.
            if (sharedPreferences == null ? true
                    : !sharedPreferences.getBoolean("has_shown_break_in_alert_permission_guide", false)) {
                Toast.makeText(activity,
                        activity.getString(R.string.toast_disguise_lock_enabled, activity.getString(R.string.title_disguise)), 0)
                        .show();
            }
        }
        SharedPreferences sharedPreferences = activity.getSharedPreferences("app_lock", 0);
        SharedPreferences.Editor editor;
        if (sharedPreferences == null) {
            editor = null;
        } else {
            editor = sharedPreferences.edit();
        }
        if (editor != null) {
            // "shown_disguise_lock_guide" is stored true whether or not the disguise screen was
            // opened.
            editor.putBoolean("shown_disguise_lock_guide", true);
            editor.apply();
        }
        activity.finish();
        // Returning true consumes the long press, so no ordinary click is delivered for it.
        return true;
    }
}
