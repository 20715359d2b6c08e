/*
 * Handles taps for two adapters, picked by the integer type. Type 0 is attached to each
 * PhotoGridAdapter cell checkbox. It toggles that photo in its section's selection set, rebinds
 * the cell and its section header with payload 1, and refreshes the host's controls. Any other
 * type opens the photo viewer at the tapped recycle-bin photo's index in the adapter's items.
 */
package app.cleaner.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fancy.lib.alvavel.model.RecycleBinPhoto;

import java.util.HashSet;

import app.gallery.ImageDataSource;
import app.gallery.ImageModel;
import app.photo.RecycleBinAdapter;
import fancy.lib.alvavel.ui.activity.AlvaVelRecycleBinActivity;
import photoview.PhotoViewFragment;
import recyclebin.RecycleBinPhotoGroup;
import expandable.ExpandableGroup;
import expandable.FlatItem;
import ui.sectionadapter.SectionedAdapter;

public final class SelectClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.ViewHolder holder;

    public SelectClickListener(RecyclerView.ViewHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override public final void onClick(View v) {
        switch (type) {
            case 0: {
                PhotoGridAdapter.PhotoViewHolder viewHolder = (PhotoGridAdapter.PhotoViewHolder) holder;
                PhotoGridAdapter adapter = viewHolder.adapter;
                int position = viewHolder.getBindingAdapterPosition();
                // Resolves the flat position into section and child indices at click time.
                SectionedAdapter.Position coordinate = SectionedAdapter.SectionHelper.findPosition(position, adapter.sections);
                ImageDataSource group = (ImageDataSource) adapter.getSection(coordinate.group);
                if (group != null) {
                    HashSet selectedIds = group.ids;
                    ImageModel item = group.getItem(coordinate.child);
                    if (item != null) {
                        if (!selectedIds.contains(item)) {
                            selectedIds.add(item);
                        } else {
                            selectedIds.remove(item);
                        }
                        adapter.notifyItemChanged(position, 1);
                        // The header sits child + 1 rows above the cell: for child 2 at position
                        // 10 the header is at 7. Its three-state checkbox can change with any
                        // toggle.
                        adapter.notifyItemChanged(position - coordinate.child - 1, 1);
                        adapter.refreshSelectionState();
                    }
                }
                break;
            }

            default: {
                RecycleBinAdapter.ChildViewHolder viewHolder = (RecycleBinAdapter.ChildViewHolder) holder;
                RecycleBinAdapter adapter = viewHolder.adapter;
                int position = viewHolder.getBindingAdapterPosition();
                // Maps the flat position to the group and child indices of the expandable list.
                FlatItem flat = adapter.expandableList.getFlatItem(position);
                ExpandableGroup group = (RecycleBinPhotoGroup) adapter.expandableList.groups.get(flat.groupIndex);
                if (group != null) {
                    int index = flat.childIndex;
                    RecycleBinPhoto item = (RecycleBinPhoto) ((ExpandableGroup) group).items.get(index);
                    if (item != null) {
                        // Without a callback the tap is ignored.
                        AlvaVelRecycleBinActivity.EmptyTag callback = adapter.callback;
                        if (callback != null) {
                            // The viewer index is the photo's position in adapter.items, across
                            // all groups, not its child index within the group; indexOf gives -1
                            // if the photo is absent.
                            int imagePosition = adapter.items.indexOf(item);
                            PhotoViewFragment.show(callback.activity, imagePosition, null);
                        }
                    }
                }
            }
        }
    }
}
