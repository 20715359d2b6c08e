/*
 * Click handler whose type picks the work. Type 0 closes a lock type dialog and starts lock setup
 * with the value 2, where the dialog listener passes 1. Any other type sends the recycle bin's
 * selected items to the presenter's recoveryFile and logs an analytics event.
 */
package app.applock.listener;

import android.view.View;

import analytics.Analytics;

import app.common.ThreadUtils;

import fancy.lib.applock.ui.activity.AppLockSettingsActivity;
import fancy.lib.melmerel.ui.activity.FileRecycleBinActivity;

import java.util.HashMap;
import java.util.HashSet;

// type 0: lock type dialog option; any other type: restores the selected recycled files
public final class MultiActionClickListener2 implements View.OnClickListener {
  public final int type;
  public final Object target;
  
    public MultiActionClickListener2(Object paramObject, int paramInt) {
    this.type = paramInt;
    this.target = paramObject;
  }
  
  @Override
  public final void onClick(View paramView) {
      AppLockSettingsActivity appLockSettingsActivity;
      switch (this.type) {
      case 0:
          AppLockSettingsActivity.LockTypeDialog lockTypeDialog = (AppLockSettingsActivity.LockTypeDialog) this.target;
          lockTypeDialog.dismiss();
          appLockSettingsActivity = (AppLockSettingsActivity) lockTypeDialog.getActivity();
          // A dialog with no hosting activity is still dismissed, but setup is skipped.
          if (appLockSettingsActivity == null)
              return;
          AppLockSettingsActivity.startLockSetup(appLockSettingsActivity, 2);
          return;
      case 1:
      default:
          FileRecycleBinActivity fileRecycleBinActivity = (FileRecycleBinActivity) this.target;
          HashSet set = fileRecycleBinActivity.adapter.selectedItems;
          fileRecycleBinActivity.m.getPresenter().recoveryFile(set);
          Analytics analytics = Analytics.getInstance();
          HashMap<String, Object> hashMap = new HashMap<>();
          // The event carries only a range label derived from the selection count, not the
          // selected items themselves.
          hashMap.put("range", ThreadUtils.getRangeLabel(set.size()));
          analytics.sendEvent("restore_similar_photos", hashMap);
          return;
      }
  }
}
