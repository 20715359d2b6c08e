/*
 * GalleryTitleProvider gives the fast scroller a label for a scroll position. It maps the position
 * to its section through the gallery adapter and returns that section's key.
 */
package app.actions;

import app.gallery.ImageDataSource;
import ui.sectionadapter.SectionedAdapter;

import fastscroll.SectionTitleProvider;

public final class GalleryTitleProvider implements SectionTitleProvider {
    public final JalriViaGalleryFragment owner;

    public GalleryTitleProvider(JalriViaGalleryFragment jalriViaGalleryFragment) {
        this.owner = jalriViaGalleryFragment;
    }

    @Override
    public final String getTitle(int position) {
        JalriViaGalleryFragment gallery = owner;
        // findPosition turns the flat adapter position into a group and child pair; only the group
        // is needed to find the section.
        ImageDataSource imageDataSource = (ImageDataSource) gallery.adapter.getSection(SectionedAdapter.SectionHelper.findPosition(position, gallery.adapter.sections).group);
        if (imageDataSource != null) {
            return imageDataSource.key;
        }
        // With no section for the position, null is returned and the scroller gets no label.
        return null;
    }
}
