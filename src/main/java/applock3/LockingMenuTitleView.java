/*
 * Title bar menu row that inflates its layout into this frame and exposes only the title text
 * view.
 */
package applock3;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import fancybattery.clean.security.phonemaster.R;

public final class LockingMenuTitleView extends FrameLayout {
   public final TextView titleView;

   public LockingMenuTitleView(Context context) {
      super(context);
      this.titleView = (TextView)LayoutInflater.from(context).inflate(R.layout.view_item_locking_view_title_bar_menu, this, true).findViewById(R.id.tv_title);
   }
}
