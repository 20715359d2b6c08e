/*
 * Non-clickable row showing a key and a value. Setters only store fields; the texts, colors, size
 * and bold style reach the views in setupClickable, so changes made after a bind appear only at
 * the next bind.
 */
package app.torvetor;

import android.widget.TextView;

import android.content.Context;

import fancybattery.clean.security.phonemaster.R;

public final class KeyValueItemView extends ThinkItemView {
   public String key;
   /**
    * Zero in either color field means keep the layout's own color, so a fully transparent color
    * cannot be set this way.
    */
   public int keyTextColor = 0;
   public String value;
   public boolean valueTextBold = false;
   public int valueTextColor = 0;
   public float valueTextSize = 0.0F;

   public KeyValueItemView(Context activity, String key, String value) {
      super(activity, 0);
      this.key = key;
      this.value = value;
   }

   @Override
   public int getLayout() {
      return R.layout.th_torvetor_item_view_text_key_value;
   }

   public void setKey(String key) {
      this.key = key;
   }

   public void setKeyTextColor(int color) {
      this.keyTextColor = color;
   }

   public void setValue(String value) {
      this.value = value;
   }

   public void setValueTextBold(boolean bold) {
      this.valueTextBold = bold;
   }

   public void setValueTextColor(int color) {
      this.valueTextColor = color;
   }

   public void setValueTextSizeInDip(float size) {
      this.valueTextSize = size;
   }

   @Override
   public final void setupClickable() {
      super.setupClickable();
      TextView textView = (TextView)this.findViewById(R.id.th_tv_list_item_text_key);
      textView.setText(this.key);
      int color = this.keyTextColor;
      if(color != 0) {
         textView.setTextColor(color);
      }

      textView = (TextView)this.findViewById(R.id.th_tv_list_item_text_value);
      textView.setText(this.value);
      color = this.valueTextColor;
      if(color != 0) {
         textView.setTextColor(color);
      }

      if(this.valueTextSize != 0.0F) {
         // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, matching the setter's name.
         textView.setTextSize(1, this.valueTextSize);
      }

      if(this.valueTextBold) {
         // Style 1 is Typeface.BOLD; nothing here clears bold, so turning the flag off does not
         // undo it on an already bound view.
         textView.setTypeface(textView.getTypeface(), 1);
      }

   }
}
