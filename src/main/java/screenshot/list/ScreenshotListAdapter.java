/*
 * List section holding screenshots, a title and a set of selected screenshots, all created empty.
 * getItemCount reports the list size, and getItem bounds-checks its index.
 */
package screenshot.list;

import fancy.lib.screenshotclean.model.Screenshot;

import ui.sectionadapter.SectionedAdapter;

import java.util.ArrayList;
import java.util.HashSet;

public final class ScreenshotListAdapter implements SectionedAdapter.Section {
    public final ArrayList<Screenshot> items;
    public final String title;
    public final HashSet<Screenshot> selectedKeys;

    public ScreenshotListAdapter(String title) {
        this.items = new ArrayList<>();
        this.title = title;
        this.selectedKeys = new HashSet<>();
    }

    /**
     * An index below zero or at or past the end returns null instead of throwing, so callers must
     * handle null.
     */
    public final Screenshot getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
