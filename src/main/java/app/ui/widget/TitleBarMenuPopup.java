/*
 * Builds and shows the title bar's overflow popup each time showMenu runs. It inflates a fresh
 * popup layout, adds one row per menu item from startIndex to the end of the list, sizes the popup
 * to the content's natural width and stores it in titleBar.menuPopup. Each row's click goes to a
 * TitleBarMenuClickListener holding the item's list index, and dismissal goes to a
 * TitleBarDismissListener.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core2.Logger;

import com.welvelix.common.ui.view.TitleBar;

import fancybattery.clean.security.phonemaster.R;

import java.util.List;

import resources.ResourceLoader;

public final class TitleBarMenuPopup implements TitleBar.MenuItemHandler {
    public final TitleBar titleBar;
    public final List menuItems;
    public final int startIndex;

    public TitleBarMenuPopup(TitleBar titleBar, List menuItems, int startIndex) {
        this.titleBar = titleBar;
        this.menuItems = menuItems;
        this.startIndex = startIndex;
    }

    @Override
    public final void showMenu(View view) {
        Logger logger = TitleBar.LOGGER;
        TitleBar titleBar = this.titleBar;
        FrameLayout frameLayout = (FrameLayout) View.inflate(titleBar.getContext(), R.layout.th_popup_actionbar, null);
        LinearLayout container = (LinearLayout) frameLayout.findViewById(R.id.popup_view_container);
        // Padding is cached on the title bar from the layout only while a field is ≤ 0, so a value
        // already set on the bar wins; a layout padding of 0 is read again on every show.
        if (titleBar.menuPaddingStart <= 0) {
            titleBar.menuPaddingStart = container.getPaddingStart();
        }
        if (titleBar.menuPaddingTop <= 0) {
            titleBar.menuPaddingTop = container.getPaddingTop();
        }
        if (titleBar.menuPaddingEnd <= 0) {
            titleBar.menuPaddingEnd = container.getPaddingEnd();
        }
        if (titleBar.menuPaddingBottom <= 0) {
            titleBar.menuPaddingBottom = container.getPaddingBottom();
        }
        container.removeAllViewsInLayout();
        container.setPadding(titleBar.menuPaddingStart, titleBar.menuPaddingTop, titleBar.menuPaddingEnd, titleBar.menuPaddingBottom);
        LayoutInflater inflater = LayoutInflater.from(titleBar.getContext());
        List list = this.menuItems;
        int size = list.size();
        int start = this.startIndex;
        // Rows start at startIndex: 5 items with startIndex 2 give rows for items 2, 3 and 4, and
        // a startIndex ≥ size adds no rows.
        for (int i = start; i < size; i++) {
            TitleBar.ButtonItem menuItem = (TitleBar.ButtonItem) list.get(i);
            LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.th_popup_action_menu_item, container, false);
            // A negative menuItemMinWidth leaves the row's own minimum width.
            if (titleBar.menuItemMinWidth >= 0) {
                itemView.setMinimumWidth(titleBar.menuItemMinWidth);
            }
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_menu_item_icon);
            TitleBar.Icon icon = menuItem.icon;
            if (icon != null) {
                int iconRes = icon.resId;
                // A resource id of 0, a missing icon or a null drawable hides the image (GONE), so
                // the text takes its place.
                Drawable drawable = iconRes != 0 ? ResourceLoader.getDrawable(titleBar.getContext(), iconRes) : null;
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                } else {
                    imageView.setVisibility(8);
                }
            } else {
                imageView.setVisibility(8);
            }
            if (menuItem.tinted) {
                imageView.setColorFilter(titleBar.getResources().getColor(R.color.th_popup_menu_icon_tint));
            }
            TextView textView = (TextView) itemView.findViewById(R.id.tv_menu_item_name);
            TitleBar.Text title = menuItem.text;
            Context context = titleBar.getContext();
            String text = title.value;
            // A literal value wins over the string resource id.
            if (text == null) {
                text = context.getString(title.resId);
            }
            textView.setText(text);
            if (menuItem.tinted) {
                textView.setTextColor(titleBar.getResources().getColor(R.color.th_popup_menu_text_color));
            }
            // Disabled rows are dimmed to 30%, and setEnabled(false) keeps touches from firing the
            // click listener set below.
            if (menuItem.disabled) {
                textView.setAlpha(0.3f);
                imageView.setAlpha(0.3f);
                itemView.setEnabled(false);
            }
            // i is the index in the full list, not the row position.
            itemView.setOnClickListener(new TitleBarMenuClickListener(titleBar, menuItem, i));
            if (!TextUtils.isEmpty(null)) {
                TextView highlightView = (TextView) itemView.findViewById(R.id.tv_highlight_text);
                highlightView.setVisibility(0);
                highlightView.setText(null);
            }
            container.addView(itemView, new LinearLayout.LayoutParams(-1, -2));
        }
        // measure(0, 0) measures UNSPECIFIED, giving the content's natural width for the popup;
        // the height wraps content (-2).
        frameLayout.measure(0, 0);
        PopupWindow popupWindow = new PopupWindow(frameLayout, frameLayout.getMeasuredWidth(), -2);
        titleBar.menuPopup = popupWindow;
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int remaining = size - start;
        boolean isRtl = titleBar.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // One row or none uses the single-item animation; RTL layouts pick mirrored styles.
        if (remaining <= 1) {
            titleBar.menuPopup.setAnimationStyle(isRtl ? R.style.th_title_bar_menu_popup_animation_single_rtl : R.style.th_title_bar_menu_popup_animation_single);
        } else {
            titleBar.menuPopup.setAnimationStyle(isRtl ? R.style.th_title_bar_menu_popup_animation_rtl : R.style.th_title_bar_menu_popup_animation);
        }
        // A y offset of minus the anchor's height puts the popup's top level with the anchor's
        // top; 8388693 is Gravity.BOTTOM | Gravity.END, aligning it to the anchor's end edge.
        titleBar.menuPopup.showAsDropDown(view, 0, -view.getHeight(), 8388693);
        titleBar.menuPopup.setFocusable(true);
        titleBar.menuPopup.setTouchable(true);
        titleBar.menuPopup.setOutsideTouchable(true);
        // These flags are set after showing, so update() is needed for them to take effect on the
        // open popup.
        titleBar.menuPopup.update();
        titleBar.menuPopup.setOnDismissListener(new TitleBarDismissListener(titleBar));
    }
}
