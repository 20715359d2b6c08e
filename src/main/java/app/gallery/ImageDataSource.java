/*
 * One section for SectionedAdapter, named by a key, holding image models in items alongside a
 * separate ids set.
 */
package app.gallery;

import java.util.ArrayList;
import java.util.HashSet;

import ui.sectionadapter.SectionedAdapter;

public final class ImageDataSource implements SectionedAdapter.Section {
    public final String key;
    public final HashSet ids;
    public final ArrayList items = new ArrayList<>();

    public ImageDataSource(String key) {
        this.key = key;
        this.ids = new HashSet<>();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final ImageModel getItem(int i) {
        // An index outside the list returns null instead of throwing.
        return (i < 0 || i >= items.size()) ? null : (ImageModel) items.get(i);
    }
}
