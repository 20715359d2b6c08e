/*
 * Title bar menu row with a title and a checkbox, inflated from a layout and attached to this
 * frame.
 */
package applock3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import fancybattery.clean.security.phonemaster.R;

public final class LockingMenuCheckView extends FrameLayout {
   public final CheckBox switchView;
   public final TextView titleView;

   public LockingMenuCheckView(Context context) {
      super(context);
      View view = LayoutInflater.from(context).inflate(R.layout.view_item_locking_view_title_bar_check_menu, this, true);
      this.titleView = (TextView)view.findViewById(R.id.tv_title);
      this.switchView = (CheckBox)view.findViewById(R.id.cb_enabled);
   }

   /**
    * Only sets the checkbox state and notifies nobody, so callers such as MenuCheckClickListener
    * must report the change themselves.
    */
   public void setMenuChecked(boolean checked) {
      this.switchView.setChecked(checked);
   }
}
