/*
 * Scroll listener that hides the fragment's floating add button when the list scrolls down
 * (positive dy) and shows it when scrolling up. A dy of zero changes nothing, and the isShown
 * checks avoid repeating the animation.
 */
package app.ui.applock;

import androidx.recyclerview.widget.RecyclerView;

public final class AppListScrollListener extends RecyclerView.OnScrollListener {
    public final AppLockAppListFragment fragment;

    public AppListScrollListener(AppLockAppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final AppLockAppListFragment fragment = this.fragment;
        if (dy > 0) {
            if (fragment.addButton.isShown())
                fragment.addButton.hide();
        }
        if (dy < 0) {
            if (!fragment.addButton.isShown())
                fragment.addButton.show();
        }
    }
}
