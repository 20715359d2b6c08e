/*
 * Sets the grid span of each screenshot list position from the adapter's view type. It is the
 * inverse of the recycle-bin lookup: type 2 takes one cell, and every other type fills a row.
 */
package screenshot.ui.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import fancy.lib.screenshotclean.ui.activity.ScreenshotMainActivity;

public final class ScreenshotSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ScreenshotMainActivity activity;

    public ScreenshotSpanSizeLookup(ScreenshotMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int i) {
        ScreenshotMainActivity screenshotMainActivity = activity;
        int itemViewType = screenshotMainActivity.adapter.getItemViewType(i);
        // For example, with a span count of 4, type-2 items sit four to a row, while every other
        // type spans all 4 columns.
        if (itemViewType == 2) {
            return 1;
        }
        return screenshotMainActivity.layoutManager.getSpanCount();
    }
}
