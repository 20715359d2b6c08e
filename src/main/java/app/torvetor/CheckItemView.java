/*
 * List row with a title and a check-mark image; SingleChoiceAdapter calls setChecked on each row
 * while binding. The title is kept in a field so setupClickable can write it to the view again on
 * every bind.
 */
package app.torvetor;

import android.widget.ImageView;
import android.widget.TextView;

import android.content.Context;

import fancybattery.clean.security.phonemaster.R;

public final class CheckItemView extends ThinkItemView {
   public final ImageView checkView;
   public String title;
   public final TextView titleView;

   public CheckItemView(Context activity, int id, String title) {
      super(activity, id);
      this.title = title;
      this.titleView = (TextView)this.findViewById(R.id.th_tv_list_item_text);
      this.checkView = (ImageView)this.findViewById(R.id.th_iv_checked);
      // Fixed default tint, which setCheckColorFilter replaces.
      this.checkView.setColorFilter(-6382439);
   }

   @Override
   public int getLayout() {
      return R.layout.th_torvetor_item_view_text_selection;
   }

   public void setCheckColorFilter(int color) {
      this.checkView.setColorFilter(color);
   }

   public void setChecked(boolean checked) {
      ImageView imageView = this.checkView;
      int visibility;
      // Unchecked uses INVISIBLE (4) rather than GONE, so the mark keeps its space and the title
      // does not shift when toggled.
      if(checked) {
         visibility = 0;
      } else {
         visibility = 4;
      }

      imageView.setVisibility(visibility);
   }

   public void setTitleText(String title) {
      this.title = title;
      this.titleView.setText(title);
   }

   @Override
   public final void setupClickable() {
      super.setupClickable();
      this.titleView.setText(this.title);
      this.setBackgroundResource(R.drawable.th_bg_ripple_select);
   }
}
