/*
 * Applies a ThinkItemView's divider state; ThinkItemView.setDividerVisible posts it to the view's
 * queue instead of running it at once. When shown, the divider is created and appended once, then
 * given horizontal margins that skip past a visible icon when a resource flag asks for it; when
 * hidden, it is only set to GONE. Each run ends by requesting layout and a redraw.
 */
package app.torvetor;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;


import fancybattery.clean.security.phonemaster.R;

import compat.ContextColors;

public final class DividerLayoutUpdater implements Runnable {
   public final ThinkItemView item;
   public final boolean visible;

   public DividerLayoutUpdater(ThinkItemView item, boolean visible) {
      this.item = item;
      this.visible = visible;
   }

   @Override
   public final void run() {
      boolean visible = this.visible;
      ThinkItemView item = this.item;
      if(visible) {
         View iconView = item.iconView;
         Resources resources = item.getResources();
         // Created on first show only and reused afterwards; as the last child of a vertical
         // layout it sits under the row, full width (-1) and as tall as the divider-height
         // dimension.
         if(item.divider == null) {
            item.divider = new View(item.getContext());
            item.divider.setBackgroundColor(ContextColors.getColor(item.getContext(), R.color.th_list_divider));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, resources.getDimensionPixelSize(R.dimen.th_list_item_divider_height));
            item.divider.setLayoutParams(params);
            item.addView(item.divider);
         }

         LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)item.divider.getLayoutParams();
         if(iconView != null && iconView.getVisibility() == 0 && resources.getBoolean(R.bool.th_list_item_divider_after_icon)) {
            // Keep the divider clear of the icon, on the side the layout direction puts it.
            if(item.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
               int startMargin = resources.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal);
               int endMargin = resources.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal);
               endMargin += resources.getDimensionPixelSize(R.dimen.th_list_item_divider_margin_after_icon);
               // setMargins takes left and right, not start and end, so in RTL the icon offset
               // goes on the right: with a 16px side margin, an 8px after-icon gap and a 40px
               // icon, right is 64 and left is 16.
               layoutParams.setMargins(startMargin, 0, endMargin + iconView.getWidth(), 0);
            } else {
               int horizontalMargin = resources.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal);
               int iconMargin = resources.getDimensionPixelSize(R.dimen.th_list_item_divider_margin_after_icon);
               iconMargin += horizontalMargin;
               // LTR mirrors this: 16 + 8 + 40 = 64 on the left and 16 on the right.
               layoutParams.setMargins(iconMargin + iconView.getWidth(), 0, resources.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal), 0);
            }
         } else {
            layoutParams.setMargins(resources.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal), 0, resources.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal), 0);
         }

         item.divider.setLayoutParams(layoutParams);
         item.divider.setVisibility(0);
      } else {
         View divider = item.divider;
         if(divider != null) {
            divider.setVisibility(8);
         }
      }

      item.requestLayout();
      item.invalidate();
   }
}
