/*
 * Long-pressing the view clears the password entry of the owning LockingView.
 */
package applock3;

import android.view.View;

import fancy.lib.applock.ui.view.LockingView;

public final class MenuLongClickListener implements View.OnLongClickListener {
   public final LockingView owner;

   public MenuLongClickListener(LockingView owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onLongClick(View view) {
      LockingView lockingView = this.owner;
      lockingView.passwordEntry.setText("");
      // Returning true consumes the long press, so no click follows it.
      return true;
   }
}
