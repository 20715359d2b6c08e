/*
 * Makes the tab list visible and scrolls it to a given tab position. When a child row exists to
 * measure, the tab is centred vertically; otherwise the list simply scrolls the position into
 * view.
 */
package app.callback;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fancy.lib.oblebex.ui.activity.WebBrowserManageTabActivity;

public final class ScrollToPositionRunnable implements Runnable {
    public final WebBrowserManageTabActivity activity;
    public final int position;

    public ScrollToPositionRunnable(WebBrowserManageTabActivity activity, int position) {

        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        WebBrowserManageTabActivity activity = this.activity;
        RecyclerView v = activity.tabsRecyclerView;
        // A visibility value of 0 is View.VISIBLE, so the list is shown before it is scrolled.
        v.setVisibility(0);
        int position = this.position;
        RecyclerView v2 = activity.tabsRecyclerView;
        // getChildAt(0) is null while the list has no laid-out children, so there is no height to
        // centre with and the else branch is used.
        View view = v2.getChildAt(0);
        if (view != null) {
            // Center the item vertically, using the first child's height as the item height
            int height = v2.getHeight();
            int item_height = view.getHeight();
            // For example, a list height of 1200 and an item height of 400 give an offset of 400.
            // The item's top then sits 400 px down, leaving 400 px below it.
            int offset = (height - item_height) / 2;
            LinearLayoutManager gridLayoutManager = activity.gridLayoutManager;
            gridLayoutManager.scrollToPositionWithOffset(position, offset);

        } else {
            v2.scrollToPosition(position);
        }
    }
}
