/*
 * Serves pre-built item views by position, binding each through setupClickable and showing a
 * divider on every row but the last when dividerEnabled is set; with three items, rows 0 and 1 get
 * dividers and row 2 does not.
 */
package app.torvetor;

import com.welvelix.common.ui.torvetor.TorveTor;

import java.util.List;

public class ThinkItemAdapter {
   public boolean dividerEnabled = true;
   public final List items;

   public ThinkItemAdapter(List items) {
      this.items = items;
   }

   public ThinkItemView getView(int position, TorveTor list) {
      List itemList = this.items;
      ThinkItemView itemView = (ThinkItemView)itemList.get(position);
      itemView.setupClickable();
      boolean notLast;
      if(position < itemList.size() - 1) {
         notLast = true;
      } else {
         notLast = false;
      }

      itemView.setDividerVisible(notLast && this.dividerEnabled);
      return itemView;
   }
}
