/*
 * Adapter for rows that must all be CheckItemViews, or the cast throws; only the row at
 * selectedIndex is checked, and that index starts at 0, so the first row is checked until it is
 * changed.
 */
package app.torvetor;

import com.welvelix.common.ui.torvetor.TorveTor;

import java.util.List;

public final class SingleChoiceAdapter extends ThinkItemAdapter {
   public int selectedIndex;

   public SingleChoiceAdapter(List items) {
      super(items);
   }

   @Override
   public final ThinkItemView getView(int position, TorveTor list) {
      CheckItemView itemView = (CheckItemView)super.getView(position, list);
      boolean checked;
      if(position == this.selectedIndex) {
         checked = true;
      } else {
         checked = false;
      }

      itemView.setChecked(checked);
      return itemView;
   }
}
