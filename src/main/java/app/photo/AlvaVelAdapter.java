/*
 * Binds grouped similar-photo results into a sectioned RecyclerView: an optional header with scan
 * progress or total size, a title row per PhotoFolder, and a grid cell per photo. Selection lives
 * in each folder's selectedPhotos set. selectedCount and selectedSize are running totals that
 * recountSelection rebuilds from those sets and the select-icon click adjusts in place;
 * updateCleanButton pushes them to the activity through callback. Adapter positions are reduced by
 * one when a header exists before section lookup, and both click handlers rely on that same shift.
 */
package app.photo;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.servicestarter.ByteFormatter;
import app.ui.scroll.DisplayUtils;

import callbacks.ListenerCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import fancy.lib.alvavel.ui.activity.AlvaVelMainActivity;
import fancy.lib.alvavel.ui.activity.AlvaVelMainActivity.ItemKeyHolder;

import fancybattery.clean.security.phonemaster.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import pairs.Pair2;

import photoview.PhotoViewFragment;

import recyclebin.PhotoFileItem;
import recyclebin.PhotoFolder;

import ui.sectionadapter.HeaderSectionAdapter;
import ui.sectionadapter.SectionedAdapter;

import views.ViewInflater;

public final class AlvaVelAdapter extends HeaderSectionAdapter {

    /**
     * Running totals of selected photos across all folders, kept in step with the folders' sets by
     * recountSelection or by the incremental updates in PhotoViewHolder.onClick.
     */
    public int         selectedCount;
    public long        selectedSize;
    /**
     * Link to the hosting activity; while null, clean-button updates, the photo viewer and the
     * group remove dialog are all skipped.
     */
    public ItemKeyHolder callback;

    /**
     * When true, select icons and group remove buttons are hidden, photo taps do not open the
     * viewer, and setGroups skips recounting; addScanHeader sets it back to false.
     */
    public boolean      selectionMode;

    /**
     * Loads the photo file with Glide, using the item's in-memory bitmap as placeholder, then sets
     * the select icon from the folder's selection set, the best flag and optional debug text.
     */
    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder holder, int group, int child) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        PhotoFolder folder = (PhotoFolder) getSection(group);
        PhotoFileItem fileItem = (PhotoFileItem) folder.photos.get(child);

        ((RequestBuilder) Glide.with(viewHolder.photoView.getContext())
                .load(fileItem.file)
                .placeholder(new BitmapDrawable(viewHolder.photoView.getResources(), fileItem.bitmap)))
                .into(viewHolder.photoView);

        if (selectionMode) {
            viewHolder.selectView.setVisibility(View.GONE);
        } else {
            if (folder.selectedPhotos.contains(fileItem)) {
                viewHolder.selectView.setImageResource(R.drawable.ic_menu_checked);
            } else {
                viewHolder.selectView.setImageResource(R.drawable.ic_similar_photo_unchecked);
            }
            viewHolder.selectView.setVisibility(View.VISIBLE);
        }

        // The "best" flag goes on whichever photo pickBestPhoto returns, matched by identity.
        if (folder.pickBestPhoto() == fileItem) {
            viewHolder.bestFlagView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bestFlagView.setVisibility(View.GONE);
        }

        // Debug text is built only when the similar_photo preference show_debug_info is true;
        // otherwise the debug view is hidden.
        SharedPreferences sharedPreferences = viewHolder.debugView.getContext()
                .getSharedPreferences("similar_photo", 0);
        if (sharedPreferences != null ? sharedPreferences.getBoolean("show_debug_info", false) : false) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm:ss", Locale.US);
            TextView textView = viewHolder.debugView;

            StringBuilder builder = new StringBuilder("Dist: ");
            builder.append(fileItem.matchDistance).append("\n");
            builder.append("Clarify: ").append(fileItem.sharpness).append("\n");
            builder.append("Size: ").append(ByteFormatter.formatSize(1, fileItem.size)).append("\n");

            // A modified time of zero or below prints as the literal text null, e.g. 0 gives
            // "DateTime: null".
            String str = "null";
            if (fileItem.modifiedTime > 0L) {
                Date date = new Date(fileItem.modifiedTime);
                str = simpleDateFormat.format(date);
            }
            builder.append("DateTime: ").append(str).append("");
            textView.setText(builder.toString());
        } else {
            viewHolder.debugView.setVisibility(View.GONE);
        }
    }

    /**
     * Ids are derived from content: the header row (view type 3) gets a fixed constant, a group
     * row hashes its folder name, and a photo hashes its absolute path, so equal names or paths
     * give equal ids.
     */
    @Override
    public final long getItemId(int position) {
        if (getItemViewType(position) == 3) return -2137403731;

        // Subtracting one for the header makes findPosition count positions from the first
        // section; a child below zero means the position is the folder's title row.
        SectionedAdapter.Position sectionPosition = SectionedAdapter.SectionHelper.findPosition(position - (hasHeader() ? 1 : 0), this.sections);
        PhotoFolder folder = (PhotoFolder) getSection(sectionPosition.group);
        if (sectionPosition.child < 0) {
            return (long) folder.folderName.hashCode();
        } else {
            return (long) ((PhotoFileItem) folder.photos.get(sectionPosition.child)).file.getAbsolutePath().hashCode();
        }
    }

    /**
     * Titles the group with its first time in the default locale's short date style (style 3 is
     * DateFormat.SHORT); the remove button is hidden in selection mode.
     */
    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int group) {
        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        PhotoFolder folder = (PhotoFolder) getSection(group);
        DateFormat dateFormat = DateFormat.getDateInstance(3);
        TextView textView = viewHolder.titleText;

        View view = viewHolder.removeButton;
        textView.setText(dateFormat.format(new Date(folder.getFirstTime())));
        if (selectionMode) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return new PhotoViewHolder(
                ViewInflater.inflate(parent, R.layout.grid_item_similar_photo, parent, false)
        );
    }

    @Override
    public final RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        return new GroupViewHolder(
                ViewInflater.inflate(parent, R.layout.list_item_similar_photo_group, parent, false)
        );
    }

    /**
     * While scanning, count is shown with a percent unit, e.g. count 42 shows "42" and "%". After
     * scanning, totalSize is split into number and unit by formatFileSize.
     */
    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, Object extraData) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        ScanState state = (ScanState) extraData;
        if (state.scanning) {
            viewHolder.sizeText.setText(String.valueOf(state.count));
            viewHolder.sizeUnitText.setText("%");
            viewHolder.statusText.setText(R.string.scanning);
        } else {
            Pair2 pair2 = DisplayUtils.formatFileSize(state.totalSize);
            viewHolder.sizeText.setText((CharSequence) pair2.first);
            viewHolder.sizeUnitText.setText((CharSequence) pair2.second);

            viewHolder.statusText.setText(R.string.photos_totally);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(
                ViewInflater.inflate(parent, R.layout.view_similar_photos_items_header, parent, false)
        );
    }

    /**
     * Unions every folder's selectedPhotos into a new set, so photos that are equal by equals
     * appear only once.
     */
    public final HashSet collectSelected() {
        HashSet result = new HashSet();

        int count = sections.size();
        for (int i = 0; i < count; i++) {
            PhotoFolder folder = (PhotoFolder) getSection(i);
            result.addAll(folder.selectedPhotos);
        }

        return result;
    }

    /**
     * Rebuilds both totals from scratch rather than adjusting them. For example, folders with
     * selected sizes {100, 200} and {50} give a count of 3 and a size of 350. It then refreshes
     * the clean button.
     */
    public final void recountSelection() {
        selectedCount = 0;
        selectedSize = 0L;
        int count = sections.size();
        for (int i = 0; i < count; i++) {
            PhotoFolder folder = (PhotoFolder) getSection(i);
            Set<PhotoFileItem> selectedSet = folder.selectedPhotos;
            for (PhotoFileItem photo : selectedSet) {
                selectedSize += photo.size;
            }
            selectedCount = selectedCount + selectedSet.size();
        }
        updateCleanButton();
    }

    /**
     * With a positive count the button shows the count and formatted size and is enabled; at zero
     * it reverts to the plain clean label, is disabled, and the keep-best checkbox is unchecked.
     */
    public final void updateCleanButton() {
        if (callback != null) {
            int count = selectedCount;
            long size = selectedSize;
            AlvaVelMainActivity activity = callback.activity;
            if (count > 0) {
                activity.cleanButton.setText(activity.getString(R.string.btn_clean_similar_photos, count, ByteFormatter.formatSize(1, size)));
                activity.cleanButton.setEnabled(true);
            } else {
                activity.cleanButton.setText(R.string.clean);
                activity.cleanButton.setEnabled(false);
                activity.keepBestCheckBox.setChecked(false);
            }
        }
    }

    public final void selectAllButBest() {
        int totalGroups = sections.size();

        for (int i = 0; i < totalGroups; i += 1) {
            PhotoFolder folder = (PhotoFolder) getSection(i);
            // Selects every photo in each folder except the one pickBestPhoto returns, replacing
            // any earlier selection.
            folder.selectedPhotos.clear();
            folder.selectedPhotos.addAll(folder.photos);
            // If the returned best photo is not in the folder's list, remove changes nothing and
            // every photo stays selected.
            folder.selectedPhotos.remove(folder.pickBestPhoto());
        }

        // Totals are recomputed once, after all folders have changed, and then every row is
        // redrawn so the icons match the new sets.
        recountSelection();
        notifyDataSetChanged();
    }

    /**
     * Replaces the sections and redraws them; totals are recomputed only outside selection mode,
     * so in selection mode the previous counts and button state remain.
     */
    public final void setGroups(List<PhotoFolder> folders) {
        super.setSections(folders);
        notifyDataSetChanged();

        if (!selectionMode) {
            recountSelection();
        }
    }

    /**
     * Installs a finished-scan header showing totalSize and leaves selection mode; count stays 0
     * because only the scanning branch reads it.
     */
    public final void addScanHeader(long totalSize) {
        ScanState state = new ScanState();
        state.scanning = false;
        state.totalSize = totalSize;
        setHeader(state);
        selectionMode = false;
    }

    /**
     * Both the select icon and the whole cell route clicks to onClick, which tells them apart by
     * comparing the clicked view with selectView.
     */
    public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView photoView;
        public final ImageView selectView;
        public final ImageView bestFlagView;
        public final TextView  debugView;

        public PhotoViewHolder(View view) {
            super(view);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            selectView = (ImageView) itemView.findViewById(R.id.iv_select);
            bestFlagView = (ImageView) itemView.findViewById(R.id.iv_flag_best);
            debugView = (TextView) itemView.findViewById(R.id.tv_debug);

            selectView.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            AlvaVelAdapter alvaVelAdapter = AlvaVelAdapter.this;
            List sections = alvaVelAdapter.sections;
            int pos;
            // The select icon toggles the photo's membership in its folder's set and adjusts the
            // totals by that one photo, e.g. selecting a 2048-byte photo adds 1 to the count and
            // 2048 to the size.
            if (view == selectView) {
                pos = getBindingAdapterPosition();
                SectionedAdapter.Position position = SectionedAdapter.SectionHelper.findPosition(pos - (alvaVelAdapter.hasHeader() ? 1 : 0), sections);
                PhotoFolder packageFolder = (PhotoFolder) alvaVelAdapter.getSection(position.group);
                if (packageFolder != null) {
                    int child = position.child;
                    // Rejects the folder's title row (child below zero) and stale positions past
                    // the end of the folder's photo list.
                    if (child >= 0 && child < packageFolder.photos.size()) {
                        PhotoFileItem photoItem = (PhotoFileItem) packageFolder.photos.get(child);
                        Set selectedSet = packageFolder.selectedPhotos;
                        if (selectedSet.contains(photoItem)) {
                            selectedSet.remove(photoItem);
                            alvaVelAdapter.selectedCount -= 1;
                            alvaVelAdapter.selectedSize -= photoItem.size;
                        } else {
                            selectedSet.add(photoItem);
                            alvaVelAdapter.selectedCount += 1;
                            alvaVelAdapter.selectedSize += photoItem.size;
                        }

                        // Redraws every row rather than just this cell, then pushes the adjusted
                        // totals to the clean button.
                        alvaVelAdapter.notifyDataSetChanged();
                        alvaVelAdapter.updateCleanButton();
                    }
                }
            } else {
                int bindingPos = getBindingAdapterPosition();
                boolean selectionMode = alvaVelAdapter.selectionMode;
                if (!selectionMode) {
                    SectionedAdapter.Position position = SectionedAdapter.SectionHelper.findPosition(bindingPos - (alvaVelAdapter.hasHeader() ? 1 : 0), sections);
                    PhotoFolder packageFolder = (PhotoFolder) alvaVelAdapter.getSection(position.group);
                    if (packageFolder != null) {
                        int child = position.child;
                        if (child >= 0 && child < packageFolder.photos.size()) {
                            PhotoFileItem photoItem = (PhotoFileItem) packageFolder.photos.get(child);
                            if (alvaVelAdapter.callback != null) {
                                // The folder is stored on the activity before the viewer opens,
                                // and child is the viewer's starting index within that folder.
                                alvaVelAdapter.callback.activity.photoGroupData = packageFolder;
                                PhotoViewFragment.show(
                                        alvaVelAdapter.callback.activity,
                                        child,
                                        new ListenerCallback(alvaVelAdapter.callback, 1));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Header payload: while scanning is true, count is shown as a percentage; otherwise totalSize
     * is shown.
     */
    public static final class ScanState {
        public boolean scanning;
        public long    totalSize;
        public int     count;
    }

    public final class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView titleText;
        public final View     removeButton;

        public GroupViewHolder(View view) {
            super(view);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            removeButton = itemView.findViewById(R.id.btn_remove_selected);
            removeButton.setOnClickListener(this);
        }

        /**
         * Sums the sizes of the folder's selected photos and opens a confirm dialog with the
         * section index, count and size; with nothing selected or no callback, no dialog appears.
         */
        @Override
        public final void onClick(View v) {
            if (v == removeButton) {
                int pos = getBindingAdapterPosition();
                AlvaVelAdapter sAlvaVelAdapter = AlvaVelAdapter.this;
                SectionedAdapter.Position position = SectionedAdapter.SectionHelper.findPosition(pos - (sAlvaVelAdapter.hasHeader() ? 1 : 0), sAlvaVelAdapter.sections);
                PhotoFolder packageFolder = (PhotoFolder) sAlvaVelAdapter.getSection(position.group);

                if (packageFolder != null && sAlvaVelAdapter.callback != null) {
                    int group = position.group;

                    if (!packageFolder.selectedPhotos.isEmpty()) {
                        Set mSelectedPhotos = packageFolder.selectedPhotos;
                        long size = 0;

                        for (Iterator selectedIterator = mSelectedPhotos.iterator(); selectedIterator.hasNext(); ) {
                            PhotoFileItem photoItem = (PhotoFileItem) selectedIterator.next();
                            size += photoItem.size;
                        }

                        int count = mSelectedPhotos.size();

                        AlvaVelMainActivity.ConfirmCleanDialogFragment confirmCleanDialogFragment = new AlvaVelMainActivity.ConfirmCleanDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("clean_group", true);
                        // The section index is passed, not the adapter position, so the header
                        // offset does not apply to it.
                        bundle.putInt("group_position", group);
                        bundle.putInt("count", count);
                        bundle.putLong("size", size);
                        confirmCleanDialogFragment.setArguments(bundle);
                        AlvaVelMainActivity instance = sAlvaVelAdapter.callback.activity;
                        confirmCleanDialogFragment.showSafely(instance, "ConfirmCleanPhotosDialogFragment");
                    }
                }
            }
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView sizeText;
        public final TextView sizeUnitText;
        public final TextView statusText;

        public HeaderViewHolder(View view) {
            super(view);
            sizeText = (TextView) itemView.findViewById(R.id.tv_size);
            sizeUnitText = (TextView) itemView.findViewById(R.id.tv_size_unit);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
