package model;

import java.util.ArrayList;
import java.util.List;

import ui.sectionadapter.SectionedAdapter;

/**
 * The downloads of one day (date is that day's start), shown under one header.
 */
public final class DownloadGroup implements SectionedAdapter.Section {
    public final long date;
    /**
     * A mutable list that callers fill after construction; getItemCount follows its size.
     */
    public final List<DownloadItem> items = new ArrayList<>();

    public DownloadGroup(long date) {
        this.date = date;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /** The item at index, or null when out of range. */
    public final DownloadItem getItem(int index) {
        // Both ends are checked, so any out-of-range position gives null, not
        // IndexOutOfBoundsException.
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }
}
