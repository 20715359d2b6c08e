/*
 * Row with a title plus optional value text, big icon, remark image and arrow. Each value, icon
 * and remark setter also makes its view VISIBLE, and none of them hides it again; the arrow is the
 * only part that can be hidden, and it uses GONE so it frees its space.
 */
package app.torvetor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import fancybattery.clean.security.phonemaster.R;

public final class TextOperationItemView extends ThinkItemView {
   public final TextView valueView;
   public final TextView titleView;
   public String title;
   public final ImageView arrowView;
   public final ImageView remarkView;
   /**
    * Field initializers run after the ThinkItemView constructor has inflated getLayout(), so this
    * lookup already finds the inflated view.
    */
   public final ImageView bigIconView = (ImageView)this.findViewById(R.id.iv_list_item_big_icon);

   public TextOperationItemView(Context context, int id, String title) {
      super(context, id);
      this.title = title;
      this.titleView = (TextView)this.findViewById(R.id.th_tv_list_item_text);
      this.valueView = (TextView)this.findViewById(R.id.th_tv_list_item_value);
      this.remarkView = (ImageView)this.findViewById(R.id.iv_remark);
      this.arrowView = (ImageView)this.findViewById(R.id.iv_arrow);
   }

   @Override
   public int getLayout() {
      return R.layout.th_torvetor_item_view_text_operation;
   }

   public void setArrowVisibility(boolean visible) {
      ImageView imageView = this.arrowView;
      int visibility;
      if(visible) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      imageView.setVisibility(visibility);
   }

   public void setBigIcon(Drawable drawable) {
      ImageView imageView = this.bigIconView;
      imageView.setImageDrawable(drawable);
      imageView.setVisibility(0);
   }

   public void setBigIcon(int resId) {
      ImageView imageView = this.bigIconView;
      imageView.setImageResource(resId);
      imageView.setVisibility(0);
   }

   public void setBigIconFilter(int color) {
      this.bigIconView.setColorFilter(color);
   }

   public void setRemarkImageView(int resId) {
      ImageView imageView = this.remarkView;
      imageView.setImageResource(resId);
      imageView.setVisibility(0);
   }

   public void setTitleText(String title) {
      // Keeps the field in step with the view so the next setupClickable, which rewrites the title
      // from the field, does not revert it.
      this.title = title;
      this.titleView.setText(title);
   }

   public void setValue(CharSequence value) {
      TextView textView = this.valueView;
      textView.setText(value);
      textView.setVisibility(0);
   }

   public void setValueTextColor(int color) {
      this.valueView.setTextColor(color);
   }

   @Override
   public final void setupClickable() {
      // The base call adds the click listener and ripple background, since isSelectable is true
      // for this class.
      super.setupClickable();
      this.titleView.setText(this.title);
   }
}
