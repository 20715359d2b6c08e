/*
 * Links one permission request id to its PermissionUtil checker. Status queries and opening the
 * settings screen go to the checker, and a per-id "checked" flag is kept in the "permission_lib"
 * SharedPreferences. markChecked reads its checker and item from pendingRequest, so that field
 * must be set first. It then stores the flag, notifies the checker and posts a
 * PermissionCheckedEvent on the default EventBus.
 */
package app.permission3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import io.bidmachine.p2_2;

import events.PermissionCheckedEvent;

import app.permission2.PermissionUtil;

import org.greenrobot.eventbus.EventBus;

public final class PermissionItem {
   /**
    * markChecked casts this request's fields to PermissionUtil and PermissionItem; if it is null,
    * that call throws.
    */
   public p2_2 pendingRequest;
   public final PermissionUtil checker;
   public final int requestId;

   public PermissionItem(PermissionUtil checker, int requestId) {
      this.checker = checker;
      this.requestId = requestId;
   }

   public final int checkStatus(Context context) {
      return this.checker.getPermissionState(this.requestId, context);
   }

   /** Opens the system settings screen where the user grants this item's permission. */
   public final void launch(Activity activity) {
      this.checker.openPermissionSettings(activity, this);
   }

   /**
    * Does the same as launch.
    */
   public final void schedule(Activity activity) {
      launch(activity);
   }

   public final int getRequestId() {
      return this.requestId;
   }

   public final void markChecked(FragmentActivity activity) {
      p2_2 request = this.pendingRequest;
      PermissionUtil requestChecker = (PermissionUtil) request.a;
      PermissionItem item = (PermissionItem) request.b;
      // The key comes from the pending request's item, not this one; request id 3 gives
      // "permission_checked3".
      String key = "permission_checked" + item.requestId;
      // Mode 0 is MODE_PRIVATE.
      SharedPreferences preferences = activity.getSharedPreferences("permission_lib", 0);
      SharedPreferences.Editor editor;
      if (preferences == null) {
         editor = null;
      } else {
         editor = preferences.edit();
      }
      if (editor != null) {
         editor.putBoolean(key, true);
         // apply writes to disk asynchronously.
         editor.apply();
      }
      requestChecker.onPermissionChecked(activity, item);
      EventBus.getDefault().post(new PermissionCheckedEvent());
   }

   public final boolean isPermissionChecked(Context context) {
      SharedPreferences preferences = context.getSharedPreferences("permission_lib", 0);
      // An id that was never marked reads as false.
      return preferences == null ? false : preferences.getBoolean("permission_checked" + this.requestId, false);
   }
}
