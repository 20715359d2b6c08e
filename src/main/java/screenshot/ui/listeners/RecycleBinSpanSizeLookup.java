/*
 * Sets the grid span of each recycle-bin list position from the adapter's view type. View type 2
 * fills a whole row and any other type takes one cell.
 */
package screenshot.ui.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import fancy.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;

public final class RecycleBinSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ScreenshotRecycleBinActivity activity;

    public RecycleBinSpanSizeLookup(ScreenshotRecycleBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int i) {
        ScreenshotRecycleBinActivity screenshotRecycleBinActivity = activity;
        int itemViewType = screenshotRecycleBinActivity.adapter.getItemViewType(i);
        // For example, with a span count of 3, a type-2 item spans 3 columns and any other item
        // spans 1. The span count is read on each call, so a changed count applies at once.
        if (itemViewType == 2) {
            return screenshotRecycleBinActivity.layoutManager.getSpanCount();
        }
        return 1;
    }
}
