/*
 * Toggle callback for the disguise lock switch that applies the new checked state in every place
 * that shows it. It sets the d flag on the select-all and deselect-all items, calls b on the title
 * bar, and updates the status text and status view. It then stores the state in AppLockPreferences
 * and sends an analytics event.
 */
package app.applock.listener;

import android.view.View;
import android.widget.TextView;

import analytics.Analytics;

import com.welvelix.common.ui.torvetor.ThinkToggleButton;

import applockconfig.AppLockPreferences;

import fancy.lib.applock.ui.activity.DisguiseLockActivity;

import fancybattery.clean.security.phonemaster.R;

public final class DisguiseLockToggleListener implements ThinkToggleButton.c_2 {
  public final DisguiseLockActivity activity;
  
  public final TextView statusText;
  
  public final View statusView;
  
  public DisguiseLockToggleListener(DisguiseLockActivity paramDisguiseLockActivity, TextView paramTextView, View paramView) {
    this.activity = paramDisguiseLockActivity;
    this.statusText = paramTextView;
    this.statusView = paramView;
  }
  
  @Override
  public final void a(ThinkToggleButton paramThinkToggleButton, boolean paramBoolean) {
    DisguiseLockActivity disguiseLockActivity = this.activity;
    disguiseLockActivity.selectAllItem.d = paramBoolean;
    disguiseLockActivity.deselectAllItem.d = paramBoolean;
    disguiseLockActivity.titleBar.b();
    int textRes = paramBoolean ? R.string.enabled : R.string.disabled;
    this.statusText.setText(textRes);
    // Enabled hides the status view with View.GONE (8); disabled shows it with View.VISIBLE (0).
    int visibility = paramBoolean ? 8 : 0;
    this.statusView.setVisibility(visibility);
    AppLockPreferences.getInstance(disguiseLockActivity).setDisguiseLockEnabled(paramBoolean);
    // The preference is saved before either event is sent, and each state sends its own event name
    // with no parameters.
    if (paramBoolean) {
      Analytics.getInstance().sendEvent("enable_disguise_lock", null);
      return;
    }
    Analytics.getInstance().sendEvent("disable_disguise_lock", null);
  }
}
