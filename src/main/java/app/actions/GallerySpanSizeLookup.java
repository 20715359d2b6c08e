/*
 * GallerySpanSizeLookup sets how many grid columns each row of the sectioned photo gallery fills.
 * It reads the gallery's adapter sections and layout manager on each call, so both must be set
 * before the grid lays out.
 */
package app.actions;

import androidx.recyclerview.widget.GridLayoutManager;

import ui.sectionadapter.SectionedAdapter;

public final class GallerySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final JalriViaGalleryFragment gallery;

    public GallerySpanSizeLookup(JalriViaGalleryFragment jalriViaGalleryFragment) {
        super();
        this.gallery = jalriViaGalleryFragment;
    }

    /**
     * getSpanSize: item type 1 is a section header and fills every column at the current span
     * count, so it follows span changes made on rotation. Any other row is a photo that takes one
     * cell.
     */
    @Override
    public final int getSpanSize(int position) {
        JalriViaGalleryFragment jalriViaGalleryFragment = gallery;
        // Section headers span the full row
        return SectionedAdapter.SectionHelper.getItemType(position, jalriViaGalleryFragment.adapter.sections) == 1 ? jalriViaGalleryFragment.layoutManager.getSpanCount() : 1;
    }
}
