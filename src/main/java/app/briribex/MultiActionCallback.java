/*
 * Serves two callbacks from one Object target. A pull-to-refresh reloads the web view of a web
 * view screen. An item click in the developer screen list starts background work for the item with
 * id 1 and shows a short toast. Each callback casts the target to its own class, so one instance
 * fits only one of them.
 */
package app.briribex;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.applovin.impl.ue_2;
import com.welvelix.common.ui.activity.WebViewActivity;

import fancy.lib.antivirus.ui.activity.AntivirusDeveloperActivity;


import app.torvetor.ThinkItemView;

public final class MultiActionCallback implements ThinkItemView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final Object target;

    public MultiActionCallback(Object target) {
        this.target = target;
    }

    @Override  // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        ((WebViewActivity) this.target).webView.reload();
    }

    @Override  // app.torvetor.ThinkItemView.OnItemClickListener
    public void onItemClick(ThinkItemView itemView, int position, int id) {
        final AntivirusDeveloperActivity activity = (AntivirusDeveloperActivity) this.target;
        // Static read; only touches the activity class.
        int flags = AntivirusDeveloperActivity.DEFAULT_FLAG;
        // Only id 1 acts; other ids and the position are ignored.
        if (id == 1) {
            (new Thread(
                    new ue_2(activity, 1))).start();
            Toast.makeText(activity, "Cleaning...", 0).show();
        }
    }



}
