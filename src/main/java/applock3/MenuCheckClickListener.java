/*
 * Toggles the random password keyboard menu item of a LockingView, reports the new state through
 * its callback, then closes the title bar popup.
 */
package applock3;

import android.view.View;
import android.widget.PopupWindow;

import fancy.lib.applock.ui.view.LockingView;

public final class MenuCheckClickListener implements View.OnClickListener {
   public final LockingView owner;

   public MenuCheckClickListener(LockingView owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      LockingView lockingView = this.owner;
      boolean wasChecked = lockingView.randomPasswordKeyboardItem.switchView.isChecked();
      lockingView.randomPasswordKeyboardItem.setMenuChecked(!wasChecked);
      // The state is read back after the toggle, so the callback gets what the checkbox actually
      // shows.
      boolean checked = lockingView.randomPasswordKeyboardItem.switchView.isChecked();
      lockingView.callback.onMenuToggled(5, checked);
      // The popup is dismissed only if one exists.
      PopupWindow popupWindow = lockingView.titleBar.popupWindow;
      if (popupWindow != null) {
         popupWindow.dismiss();
      }

   }
}
