/*
 * Builds the lock screen's title bar from a layout and separately inflates a popup layout without
 * attaching it. addPopupItem places menu rows into that popup's inner list. The more button's
 * click goes to OpenSettingsOrPopupClickListener, together with this bar.
 */
package fancy.lib.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.main.listener.OpenSettingsOrPopupClickListener;

import fancybattery.clean.security.phonemaster.R;

/**
 * 加锁界面的标题栏，包括“更多”按钮及其弹出菜单
 */
public class LockingTitleBar extends FrameLayout {
    /**
     * “更多”按钮
     */
    public final ImageView moreButton;
    public final ViewGroup popupContainer;
    public TitleBarPopup popupWindow;

    public final View fancyCleanIcon;

    public LockingTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        View root = LayoutInflater.from(context).inflate(R.layout.view_locking_title_bar, this, true);

        moreButton = root.findViewById(R.id.iv_more);

        // This bar is passed as parent only to supply layout params. attachToRoot is false, so the
        // container and any items added to it stay off screen until something shows it.
        popupContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.th_popup_actionbar, this, false);
        fancyCleanIcon = root.findViewById(R.id.ic_fancyclean);

        // The listener receives this bar and the value 1, which is how it reaches the popup
        // container and the popupWindow field.
        moreButton.setOnClickListener(new OpenSettingsOrPopupClickListener(this, 1));
    }

    /**
     * 返回标题栏中的图标 View
     *
     * @return 图标 View
     */
    public View getFancyCleanIconView() {
        return fancyCleanIcon;
    }

    /**
     * 添加一个item到“更多”弹出菜单上
     *
     * @param item 将要被添加到“更多”弹出菜单的view
     */
    public final void addPopupItem(View item) {
        // The lookup runs on every call. Each item is appended at the end, so the menu order is
        // the order of the calls, which LockingView's onAttachedToWindow sets.
        LinearLayout popupViewContainer = popupContainer.findViewById(R.id.popup_view_container);
        popupViewContainer.addView(item);
    }

    public static final class TitleBarPopup extends PopupWindow {

        public TitleBarPopup(View contentView) {
            super(contentView);
        }
    }
}
