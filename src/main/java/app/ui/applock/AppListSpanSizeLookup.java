/*
 * Decides column spans for the app grid by asking the fragment's adapter for each position's view
 * type. The full span count is read from the layout manager on every call.
 */
package app.ui.applock;

import androidx.recyclerview.widget.GridLayoutManager;

public final class AppListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final AppLockAppListFragment fragment;
    public final GridLayoutManager layoutManager;

    public AppListSpanSizeLookup(AppLockAppListFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    // App items take a single span, every other row spans the full width
    @Override
    public int getSpanSize(final int position) {
        final int viewType = fragment.adapter.getItemViewType(position);
        if (viewType == 1)
            return 1;

        // With the fragment's grid of 4 columns, any type other than 1 returns 4 and fills its row
        // alone.
        return layoutManager.getSpanCount();
    }

}
