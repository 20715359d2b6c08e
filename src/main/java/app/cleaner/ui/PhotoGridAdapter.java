/*
 * Backs a sectioned photo grid in which each ImageDataSource is shown as a header row followed by
 * one cell per image, and its ids set holds the selected images. setGroups diffs the new sections
 * against the current ones, dispatches the minimal updates, rebuilds flatPhotos and then refreshes
 * the host's select-all checkbox and continue button. Click listeners attached in the view holders
 * change the ids sets and then request partial rebinds with payload 1. The payload bind methods
 * answer those by updating only checkbox states. host must be set for selection changes to reach
 * the fragment.
 */
package app.cleaner.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.PartialCheckBox;

import app.servicestarter.DensityUtils;

import fancy.lib.common.ui.view.ImageCheckBox;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import app.ui3.DateFormatter;
import app.actions.GalleryRef;
import app.actions.JalriViaGalleryFragment;
import app.gallery.ImageDataSource;
import app.gallery.ImageModel;
import ui.sectionadapter.SectionedAdapter;
import views.ViewInflater;

public final class PhotoGridAdapter extends SectionedAdapter {
    /**
     * Every image of every section, in section order, rebuilt on each setGroups. It gives the
     * viewer's start index and the total for the select-all check.
     */
    public final ArrayList flatPhotos = new ArrayList<>();
    /**
     * Link to the owning gallery fragment; while it is null, selection changes update the grid but
     * not the fragment's controls.
     */
    public GalleryRef host;

    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageCheckBox checkBox;
        public final TextView dimensionText;
        public final ImageView thumb;
        public final TextView sizeText;
        /**
         * Kept so click listeners can reach the adapter from the holder alone.
         */
        final PhotoGridAdapter adapter;

        public PhotoViewHolder(View v) {
            super(v);
            this.adapter = PhotoGridAdapter.this;
            this.thumb = v.findViewById(R.id.iv_image);
            this.checkBox = v.findViewById(R.id.cb_select);
            this.sizeText = v.findViewById(R.id.tv_size);
            this.dimensionText = v.findViewById(R.id.tv_dimension);
            // Tapping the cell opens the photo viewer, while tapping the checkbox toggles only
            // this photo's selection.
            v.setOnClickListener(new DialogClickListener(this, 0));
            this.checkBox.setOnClickListener(new SelectClickListener(this, 0));
            DateFormatter.postImageUpdate(this.checkBox, DensityUtils.dpToPx(10.0f));
        }
    }

    public final class GroupViewHolder extends RecyclerView.ViewHolder {
        final PhotoGridAdapter adapter;
        public final PartialCheckBox groupCheckBox;
        public final TextView titleText;

        public GroupViewHolder(View v) {
            super(v);
            this.adapter = PhotoGridAdapter.this;
            this.titleText = v.findViewById(R.id.tv_title);
            this.groupCheckBox = v.findViewById(R.id.pcb_select);
            this.groupCheckBox.setOnClickListener(new MenuClickListener(this, 0));
            DateFormatter.postImageUpdate(this.groupCheckBox, DensityUtils.dpToPx(10.0f));
        }
    }

    /**
     * Compares two section lists by flattening each through SectionHelper into header and child
     * positions, so DiffUtil can tell content changes from selection changes.
     */
    public static final class PhotoSelectionDiffCallback extends DiffUtil.Callback {
        public final ArrayList oldItems;
        public final ArrayList newItems;

        /**
         * Copies each list's elements into a new list, so the diff sees the membership the lists
         * had at construction even if they change later; the sections themselves are shared, not
         * copied.
         */
        public PhotoSelectionDiffCallback(List oldList, List newList) {
            ArrayList<Object> oldCopy = new ArrayList<Object>();
            this.oldItems = oldCopy;
            oldCopy.addAll(oldList);
            ArrayList<Object> newCopy = new ArrayList<Object>();
            this.newItems = newCopy;
            newCopy.addAll(newList);
        }

        @Override
        public final boolean areContentsTheSame(int oldPosition, int newPosition) {
            ArrayList oldList = this.oldItems;
            int oldType = SectionHelper.getItemType(oldPosition, oldList);
            ArrayList newList = this.newItems;
            // A header never matches an image cell, whatever their contents.
            if (oldType != SectionHelper.getItemType(newPosition, newList))
                return false;
            Position oldPos = SectionHelper.findPosition(oldPosition, oldList);
            Position newPos = SectionHelper.findPosition(newPosition, newList);
            ImageDataSource oldFolder = (ImageDataSource) oldList.get(oldPos.group);
            ImageDataSource newFolder = (ImageDataSource) newList.get(newPos.group);
            // Type 1 is a header. Two headers match when both have fewer ids than items or both do
            // not. Headers with 0 of 4 and 2 of 4 selected compare equal, while 4 of 4 differs.
            if (oldType == 1) {
                boolean oldPartial = oldFolder.ids.size() < oldFolder.items.size();
                boolean newPartial = newFolder.ids.size() < newFolder.items.size();
                return oldPartial == newPartial;
            }
            ImageModel oldItem = oldFolder.getItem(oldPos.child);
            ImageModel newItem = newFolder.getItem(newPos.child);
            // Cells are equal only when path, byte size, dimensions and selection state all match,
            // so toggling a photo's selection marks that cell changed.
            return Objects.equals(oldItem.path, newItem.path)
                    && oldItem.size == newItem.size
                    && oldItem.width == newItem.width
                    && oldItem.height == newItem.height
                    && oldFolder.ids.contains(oldItem) == newFolder.ids.contains(newItem);
        }

        @Override
        public final boolean areItemsTheSame(int oldPosition, int newPosition) {
            ArrayList oldList = this.oldItems;
            int oldType = SectionHelper.getItemType(oldPosition, oldList);
            ArrayList newList = this.newItems;
            if (oldType != SectionHelper.getItemType(newPosition, newList))
                return false;
            Position oldPos = SectionHelper.findPosition(oldPosition, oldList);
            Position newPos = SectionHelper.findPosition(newPosition, newList);
            ImageDataSource oldFolder = (ImageDataSource) oldList.get(oldPos.group);
            ImageDataSource newFolder = (ImageDataSource) newList.get(newPos.group);
            // Headers are identified by key and cells by mediaId, so a photo keeps its identity
            // when it moves between sections.
            if (oldType == 1)
                return Objects.equals(oldFolder.key, newFolder.key);
            ImageModel oldItem = oldFolder.getItem(oldPos.child);
            ImageModel newItem = newFolder.getItem(newPos.child);
            return oldItem.mediaId == newItem.mediaId;
        }

        @Override
        public final int getNewListSize() {
            // Sizes come from the same flattening that the position lookups use.
            return SectionHelper.countItems(this.newItems);
        }

        @Override
        public final int getOldListSize() {
            return SectionHelper.countItems(this.oldItems);
        }
    }

    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        ImageDataSource group = (ImageDataSource) this.getSection(groupPosition);
        ImageModel item = group.getItem(childPosition);
        Glide.with(viewHolder.thumb.getContext()).load(item.path).into(viewHolder.thumb);
        viewHolder.sizeText.setText(DateFormatter.formatFileSize(1, item.size));
        viewHolder.dimensionText.setText(item.width + " × " + item.height);
        // Checked when the section's ids set holds this image; selection lives on the section, not
        // on the holder.
        viewHolder.checkBox.setChecked(group.ids.contains(item));
    }

    @Override
    public final void onBindChildViewHolderWithPayloads(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int flags, List payloads) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        // An empty payload list means a full bind. Otherwise every Integer payload is OR-ed into
        // one mask, so several queued notifications merge into one update.
        if (!payloads.isEmpty()) {
            ImageDataSource group = (ImageDataSource) this.getSection(groupPosition);
            ImageModel item = group.getItem(childPosition);
            if (item != null) {
                int mask = 0;
                for (Object payload : payloads) {
                    if (payload instanceof Integer) {
                        mask |= ((Integer) payload).intValue();
                    }
                }
                // Bit 1 is the selection bit the click listeners send; only the checkbox is
                // updated, and the image is not reloaded.
                if ((mask & 1) != 0) {
                    viewHolder.checkBox.setChecked(group.ids.contains(item));
                }
            }
        } else {
            this.onBindChildViewHolder(viewHolder, groupPosition, childPosition);
        }
    }

    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        ImageDataSource group = (ImageDataSource) this.getSection(groupPosition);
        TextView titleText = viewHolder.titleText;
        PartialCheckBox groupCheckBox = viewHolder.groupCheckBox;
        titleText.setText(group.key);
        HashSet selectedIds = group.ids;
        // Three-state header: all selected gives state 1, some gives 3 and none gives 2. A section
        // with no items shows state 1, because 0 >= 0.
        if (selectedIds.size() >= group.items.size()) {
            groupCheckBox.setCheckState(1);
        } else if (!selectedIds.isEmpty()) {
            groupCheckBox.setCheckState(3);
        } else {
            groupCheckBox.setCheckState(2);
        }
    }

    @Override
    public final void onBindGroupViewHolderWithPayloads(RecyclerView.ViewHolder holder, int groupPosition, int type, List payloads) {
        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        if (!payloads.isEmpty()) {
            ImageDataSource group = (ImageDataSource) this.getSection(groupPosition);
            int mask = 0;
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    mask |= ((Integer) payload).intValue();
                }
            }
            // Same three-state rule as the full bind, applied only when the selection bit is set.
            if ((mask & 1) != 0) {
                if (group.ids.size() >= group.items.size()) {
                    viewHolder.groupCheckBox.setCheckState(1);
                } else if (!group.ids.isEmpty()) {
                    viewHolder.groupCheckBox.setCheckState(3);
                } else {
                    viewHolder.groupCheckBox.setCheckState(2);
                }
            }
        } else {
            this.onBindGroupViewHolder(viewHolder, groupPosition);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View layout = ViewInflater.inflate(
                parent, R.layout.grid_item_photo_compress_image, parent, /* attachToRoot= */false);
        return new PhotoViewHolder(layout);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View layout = ViewInflater.inflate(
                parent, R.layout.list_item_photo_compress_group, parent, /* attachToRoot= */false);
        return new GroupViewHolder(layout);
    }

    /**
     * Returns a new list that gathers the ids of every section, sorted newest first by
     * PhotoItemComparator.
     */
    public final ArrayList getSelectedPhotos() {
        ArrayList selected = new ArrayList<>();
        int count = this.sections.size();
        for (int i = 0; i < count; i++) {
            ImageDataSource group = (ImageDataSource) this.getSection(i);
            selected.addAll(group.ids);
        }
        selected.sort(new PhotoItemComparator());
        return selected;
    }

    public final void refreshSelectionState() {
        GalleryRef holder = this.host;
        if (holder != null) {
            ArrayList selected = this.getSelectedPhotos();
            JalriViaGalleryFragment hostFragment = holder.owner;
            int selectedCount = selected.size();
            // Select-all is checked only when at least one photo is selected and the count equals
            // the flatPhotos size; 7 of 7 checks it, while 0 of 0 leaves it unchecked.
            hostFragment.selectAllCheckBox.setChecked(selectedCount > 0 && selectedCount == hostFragment.adapter.flatPhotos.size());
            if (selected.isEmpty()) {
                hostFragment.nextButton.setText(R.string.th_continue);
            } else {
                String label = hostFragment.getString(R.string.th_continue);
                // With 3 selected the button shows the continue label followed by " (3)"; with
                // none it shows the bare label and is disabled.
                hostFragment.nextButton.setText(label + " (" + selectedCount + ")");
            }
            hostFragment.nextButton.setEnabled(!selected.isEmpty());
        }
    }

    public final void setGroups(List<ImageDataSource> groups) {
        // The diff must be computed before setSections replaces the current list, because the
        // callback takes the old sections from this.sections.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new PhotoSelectionDiffCallback(this.sections, groups));
        this.setSections(groups);
        // Dispatches inserts, removals, moves and changes to this adapter instead of a full reset.
        diff.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
        ArrayList flat = this.flatPhotos;
        flat.clear();
        for (ImageDataSource group : groups) {
            flat.addAll(group.items);
        }
        // Runs after flatPhotos is rebuilt, so the select-all comparison sees the new total.
        this.refreshSelectionState();
    }
}
