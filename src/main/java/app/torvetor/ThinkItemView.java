/*
 * Base for list rows: the constructor inflates the subclass's getLayout() into this vertical
 * LinearLayout, then looks up the shared icon, comment and red-dot views. ThinkItemAdapter binds a
 * row by calling setupClickable and then setDividerVisible, which hands the divider work to
 * DividerLayoutUpdater.
 */
package app.torvetor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;



import fancybattery.clean.security.phonemaster.R;

public abstract class ThinkItemView extends LinearLayout {
   public View divider;
   public Object extraData;
   public OnItemClickListener itemClickListener = null;
   public final ImageView iconView;
   public final TextView commentView;
   public int position;
   public final View redDotView;

   public ThinkItemView(Context context, int id) {
      super(context);
      // Vertical, so the divider that DividerLayoutUpdater appends stacks under the inflated
      // content.
      this.setOrientation(1);
      // getLayout() runs here, before subclass fields are assigned, so an override must not read
      // them; the overrides shown return constants.
      LayoutInflater.from(context).inflate(this.getLayout(), this);
      this.setId(id);
      this.iconView = (ImageView)this.findViewById(R.id.iv_list_item_icon);
      this.commentView = (TextView)this.findViewById(R.id.th_tv_list_item_comment);
      this.redDotView = this.findViewById(R.id.v_red_dot);
      TextView remarkView = (TextView)this.findViewById(R.id.tv_remark);
   }

   public abstract int getLayout();

   /**
    * Only KeyValueItemView opts out, which leaves it with no click listener and no ripple.
    */
   public boolean isSelectable() {
      return !(this instanceof KeyValueItemView);
   }

   public Object getExtraData() {
      return this.extraData;
   }

   public int getPosition() {
      return this.position;
   }

   public void setComment(CharSequence comment) {
      TextView textView = this.commentView;
      textView.setText(comment);
      textView.setVisibility(0);
   }

   public void setDividerVisible(boolean visible) {
      this.post(new DividerLayoutUpdater(this, visible));
   }

   public void setExtraData(Object extraData) {
      this.extraData = extraData;
   }

   public void setIcon(Drawable drawable) {
      ImageView imageView = this.iconView;
      imageView.setImageDrawable(drawable);
      imageView.setVisibility(0);
   }

   public void setIcon(int resId) {
      ImageView imageView = this.iconView;
      imageView.setImageResource(resId);
      imageView.setVisibility(0);
   }

   public void setIconColorFilter(int color) {
      this.iconView.setColorFilter(color);
   }

   public void setPosition(int position) {
      this.position = position;
   }

   public void setRedDot(boolean show) {
      View dot = this.redDotView;
      if(show) {
         // findViewById returns null when the layout has no red dot view, so both branches check
         // for it.
         if(dot != null) {
            dot.setVisibility(0);
         }
      } else {
         if(dot != null) {
            dot.setVisibility(8);
         }
      }

   }

   public void setThinkItemClickListener(OnItemClickListener listener) {
      this.itemClickListener = listener;
   }

   public void setupClickable() {
      if(this.isSelectable()) {
         // The listener is read at click time, so one set after binding still fires; it reports
         // the position field from setPosition, not the adapter position.
         this.setOnClickListener(v -> {
            if (this.itemClickListener != null) {
               this.itemClickListener.onItemClick(this, this.getPosition(), this.getId());
            }
         });
         this.setBackgroundResource(R.drawable.th_bg_ripple_select);
      }
   }

   /**
    * Receives the clicked row, its stored position and its view id.
    */
   public interface OnItemClickListener {
      void onItemClick(ThinkItemView itemView, int position, int id);
   }

   /** The click listener under another name. */
   public interface ThinkItemClickListener extends OnItemClickListener {
   }
}
