package app.networktraffic.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fancy.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

/**
 * Shows the separator above the app list once the list is scrolled away from its top.
 */
public final class AppListScrollListener extends RecyclerView.OnScrollListener {
    public final NetworkTrafficMainActivity activity;
    public final LinearLayoutManager layoutManager;

    public AppListScrollListener(NetworkTrafficMainActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // INVISIBLE keeps the separator's space, so the list does not shift. An empty list gives
        // NO_POSITION (-1) and also hides it.
        activity.separatorView.setVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
