/*
 * Sets the grid span for each recycle-bin item. Items whose adapter view type is 2 fill a whole
 * row, and every other item takes one cell.
 */
package cylevan;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.recyclebin.RecycledFileAdapter;
import fancy.lib.melmerel.ui.activity.FileRecycleBinActivity;

public final class RecycleBinSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final FileRecycleBinActivity activity;
    public final GridLayoutManager gridLayoutManager;

    public RecycleBinSpanSizeLookup(FileRecycleBinActivity activity, GridLayoutManager gridLayoutManager) {
        this.activity = activity;
        this.gridLayoutManager = gridLayoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        int spanCount = 1;
        try {
            RecycledFileAdapter adapter = activity.adapter;
            // Only view type 2 spans the full width. With a span count of 4, such an item returns
            // 4, and all others return 1.
            if (adapter.getItemViewType(position) == 2) {
                spanCount = gridLayoutManager.getSpanCount();
            }
        } catch (Exception e) {
            // Fall back to a single span
        }
        // If the adapter lookup throws, for example for a position it does not hold, the span
        // stays at 1 so layout can continue.
        return spanCount;
    }
}
