/*
 * Adapts grouped screenshots to a RecyclerView with an optional header row showing a byte total,
 * one row per group with a tri-state select box, and one grid cell per screenshot with its
 * thumbnail and check box. Each section is a ScreenshotListAdapter whose selectedKeys set drives
 * both the group check state and the child check boxes. Stable IDs come from hashes of group
 * titles and screenshot IDs. updateCleanButton gathers every selected screenshot, sorted newest
 * first, and pushes the count, total size and enabled state to the activity's clean button and
 * select-all box through mainCallback.
 */
package milelia;

import app.callback.MultiActionClickListener;
import app.handlers.ScreenshotActionClickListener;
import app.handlers.VirusActionClickListener;
import views.ViewInflater;
import app.servicestarter.ByteFormatter;
import app.servicestarter.DensityUtils;
import app.ui.scroll.DisplayUtils;
import app.ui3.DateFormatter;
import pairs.Pair2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.PartialCheckBox;

import fancy.lib.common.ui.view.ImageCheckBox;
import fancy.lib.screenshotclean.model.Screenshot;
import fancy.lib.screenshotclean.ui.activity.ScreenshotMainActivity;

import fancybattery.clean.security.phonemaster.R;

import screenshot.list.ScreenshotListAdapter;

import ui.sectionadapter.HeaderSectionAdapter;
import ui.sectionadapter.SectionedAdapter;

import java.util.ArrayList;
import java.util.HashSet;

public final class MileLia extends HeaderSectionAdapter {
    /**
     * Its size, read through the activity's adapter, is the total that updateCleanButton compares
     * the selection count against.
     */
    public final ArrayList<Screenshot> groupItems = new ArrayList<>();

    /**
     * Null until assigned; while null, updateCleanButton does nothing.
     */
    public ScreenshotMainActivity.MainCallback mainCallback;

    public MileLia() {
        // Stable IDs rely on getItemId returning the same value for the same row across data
        // changes, which the override below derives from content rather than position.
        setHasStableIds(true);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View itemView = ViewInflater.inflate(parent, R.layout.list_item_screenshot_group, parent, false);
        return new GroupViewHolder(itemView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View itemView = ViewInflater.inflate(parent, R.layout.grid_item_screenshot_image, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder viewHolder, int groupPosition) {
        GroupViewHolder holder = (GroupViewHolder) viewHolder;
        ScreenshotListAdapter screenshotListAdapter = (ScreenshotListAdapter) getSection(groupPosition);
        TextView titleView = holder.titleView;
        PartialCheckBox selectCheckBox = holder.selectCheckBox;
        titleView.setText(screenshotListAdapter.title);

        // The set's size against the item count picks the box state; a group with no items counts
        // as fully selected, since 0 >= 0.
        HashSet selectedItemSet = screenshotListAdapter.selectedKeys;
        // All selected, some selected, none selected
        if (selectedItemSet.size() >= screenshotListAdapter.items.size()) {
            selectCheckBox.setCheckState(1);
        } else if (!selectedItemSet.isEmpty()) {
            selectCheckBox.setCheckState(3);
        } else {
            selectCheckBox.setCheckState(2);
        }
    }

    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, int groupPosition, int childPosition) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        ScreenshotListAdapter screenshotListAdapter = (ScreenshotListAdapter) getSection(groupPosition);
        Screenshot screenshot = screenshotListAdapter.getItem(childPosition);
        // Glide loads the thumbnail asynchronously from the screenshot's file path into the cell.
        Glide.with(holder.thumbnailView.getContext()).load(screenshot.path).into(holder.thumbnailView);

        // The check state is recomputed from the section's selection set on every bind, so a
        // recycled cell never keeps the previous item's state.
        holder.selectBox.setChecked(screenshotListAdapter.selectedKeys.contains(screenshot));
    }

    @Override
    public final long getItemId(int position) {
        // View type 3 is the header
        if (getItemViewType(position) == 3) {
            // The single header row gets one fixed constant ID.
            return -2137403731;
        } else {
            // One is subtracted when a header occupies position 0 so the position indexes into the
            // sections; a negative child index marks the group row itself.
            SectionedAdapter.Position nsPosition = SectionedAdapter.SectionHelper.findPosition(position - (hasHeader() ? 1 : 0), sections);
            ScreenshotListAdapter adapter = (ScreenshotListAdapter) getSection(nsPosition.group);
            if (nsPosition.child < 0) {
                return ("group://" + adapter.title).hashCode();
            } else {
                return ("child://" + adapter.getItem(nsPosition.child).id).hashCode();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View itemView = ViewInflater.inflate(parent, R.layout.view_screenshot_items_header, parent, false);
        return new HeaderViewHolder(itemView);
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        // The header's data is a Long byte count, split into a value and a unit for the two text
        // views.
        Pair2 pair = DisplayUtils.formatFileSize((Long) data);
        holder.sizeView.setText((CharSequence) pair.first);
        holder.sizeUnitView.setText((CharSequence) pair.second);
    }

    /**
     * Collects only the selected screenshots of every section, then sorts them newest first with
     * ties broken by larger id.
     */
    public final ArrayList<Screenshot> getAllScreenshots() {
        ArrayList<Screenshot> screenshots = new ArrayList<>();
        final int groupCount = sections.size();
        for (int i = 0; i < groupCount; i++) {
            ScreenshotListAdapter screenshotListAdapter = (ScreenshotListAdapter) getSection(i);
            screenshots.addAll(screenshotListAdapter.selectedKeys);
        }
        screenshots.sort(new ScreenshotDateComparator());
        return screenshots;
    }

    public final void updateCleanButton() {
        if (mainCallback != null) {
            ArrayList<Screenshot> list = getAllScreenshots();
            int n = list.size();
            ImageCheckBox imageCheckBox = mainCallback.activity.selectAllCheckBox;
            // Select-all is checked only when something is selected and the count equals the total
            // in groupItems; e.g. 5 of 5 checks it, while 0 of 0 leaves it unchecked.
            boolean selectAll = n > 0 && n == mainCallback.activity.adapter.groupItems.size();
            imageCheckBox.setChecked(selectAll);

            long byteSum = 0;
            for (Screenshot item : list) {
                byteSum += item.size;
            }
            // With nothing selected the button shows the plain clean label and is disabled;
            // otherwise the label carries the formatted byte sum and the count.
            if (list.isEmpty()) {
                mainCallback.activity.cleanButton.setText(R.string.clean);
            } else {
                mainCallback.activity.cleanButton.setText(mainCallback.activity.getString(R.string.btn_clean_size_and_count, ByteFormatter.formatSize(1, byteSum), n));
            }
            mainCallback.activity.cleanButton.setEnabled(!list.isEmpty());
        }
    }

    public final class GroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final PartialCheckBox selectCheckBox;

        public GroupViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            selectCheckBox = itemView.findViewById(R.id.pcb_select);
            // Group check box clicks go to a shared listener class given this holder and action
            // code 5.
            selectCheckBox.setOnClickListener(new ScreenshotActionClickListener(this, 5));

            DateFormatter.postImageUpdate(selectCheckBox, DensityUtils.dpToPx(10.0F));
        }
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnailView;
        public final ImageCheckBox selectBox;

        public ItemViewHolder(View itemView) {
            super(itemView);

            thumbnailView = itemView.findViewById(R.id.iv_screenshot);
            selectBox = itemView.findViewById(R.id.cb_select);
            // The whole cell and its check box get separate listeners, with action codes 4 and 3.
            itemView.setOnClickListener(new VirusActionClickListener(this, 4));

            selectBox.setOnClickListener(new MultiActionClickListener(this, 3));
            DateFormatter.postImageUpdate(selectBox, DensityUtils.dpToPx(10.0F));
        }
    }

    /**
     * Holds the size and unit text views that onBindHeaderViewHolder fills.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView sizeView;
        public final TextView sizeUnitView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            sizeView = itemView.findViewById(R.id.tv_size);
            sizeUnitView = itemView.findViewById(R.id.tv_size_unit);
        }
    }
}
