/*
 * Drives an expandable list of file groups for one media type, where each group header has a
 * tri-state checkbox and each child row shows a thumbnail, a size and a select box. Selection
 * lives in each FileGroup's seen set. selectedSize caches the summed sizes of those files and is
 * kept in step by onResult for single child toggles, setGroupChecked for whole groups and
 * recalculateSelectedSize for a full recount, and each of these reports the new total to the
 * listener when one is set. Tapping a child row opens a viewer chosen by mediaType, and a long
 * press passes the file to the listener.
 */
package app.ui.recyclebin;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welvelix.common.ui.view.PartialCheckBox;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.servicestarter.ByteFormatter;
import app.servicestarter.ObjectStore;

import fancy.lib.melmerel.model.FileInfo;
import fancy.lib.melmerel.ui.CheckableImageView;
import fancy.lib.melmerel.ui.activity.MelmeRelImageViewActivity;
import fancy.lib.melmerel.ui.activity.MelmeRelJunkMessageActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.HashSet;
import java.util.List;

import app.core2.Logger;

import app.result2.ResultCallback;

import app.melmerel.recycle.FileGroup;

import app.ui.holder.CheckableViewHolder;
import app.ui.holder.SelectableViewHolder;

import views.ViewInflater;

import whatsapputil.RecycledFileOpener;

import app.ui.expandable.ExpandableAdapter;

import expandable.ExpandableGroup;
import expandable.FlatItem;
import expandable.RecycledFileGroupList;


public final class JunkMediaAdapter extends ExpandableAdapter implements ResultCallback<FileInfo>, ThinkRecyclerView.EmptyChecker {
    private static final Logger LOG = Logger.create(JunkMediaAdapter.class);
    
    public final MelmeRelJunkMessageActivity activity;
    public MelmeRelJunkMessageActivity.AdapterListener listener;
    /**
     * A value of 2 hides the play icon and opens tapped rows in MelmeRelImageViewActivity. A value
     * of 1 opens tapped rows through RecycledFileOpener. Any other value shows the play icon and
     * does nothing on tap.
     */
    public final int mediaType;

    /**
     * Total of FileInfo.size over every group's seen set. It is updated by deltas, so a change
     * made to seen anywhere else needs a later recalculateSelectedSize.
     */
    public long selectedSize = 0;

    public JunkMediaAdapter(MelmeRelJunkMessageActivity activity, List groups, int mediaType) {
        super(groups);
        this.activity = activity;
        this.mediaType = mediaType;
        // Child checkbox toggles come back from the base adapter into onResult.
        // Stable ids come from getItemId, which hashes group and child positions.
        setHasStableIds(true);
        // Seeds the total from whatever the groups already hold in seen. The listener is still
        // null at this point, so nothing is reported yet.
        recalculateSelectedSize();
    }
    
    /**
     * When isSelected is true the file leaves its group's seen set and its size is subtracted;
     * otherwise it is added. For example, a 2048-byte file leaving the set drops the total from
     * 5000 to 2952. The row at the group's flat position is then redrawn so the header checkbox
     * follows the change.
     */
    @Override
    public void onResult(boolean isSelected, RecycledFileGroupList items, int position) {
        // A negative position leaves the selection and the total untouched.
        if (position < 0) return;
        FileInfo item = (FileInfo) items.items.get(position);
        HashSet<FileInfo> selected = ((FileGroup) items).seen;
        if (isSelected) {
            selected.remove(item);
            selectedSize -= item.size;
        } else {
            selected.add(item);
            selectedSize += item.size;
        }
        notifyItemChanged(expandableList.getFlatPosition(items));
        if (listener != null) {
            listener.onSelectedSizeChanged(selectedSize);
        }
    }

    @Override
    public long getItemId(int position) {
        FlatItem item = expandableList.getFlatItem(position);
        // Type 2 marks a group header row.
        return item.type == 2
                ? ("group://" + item.groupPos).hashCode()
                : ("child://" + item.groupPos + "/" + item.childPos).hashCode();
    }

    @Override
    public boolean isEmpty() {
        return expandableList.getVisibleItemCount() == 0;
    }
    
    /**
     * The divider is hidden only above the first group. The arrow angle (180 when expanded, 360
     * when collapsed) matches the end angles of the GroupViewHolder animations.
     */
    @Override
    public void onBindGroupViewHolder(SelectableViewHolder holder, int groupPosition, ExpandableGroup group) {
        GroupViewHolder h = (GroupViewHolder) holder;
        FileGroup fileGroup = (FileGroup) group;
        if (groupPosition == 0) {
            h.dividerView.setVisibility(View.GONE);
        } else {
            h.dividerView.setVisibility(View.VISIBLE);
        }
        if (isGroupExpanded(group)) {
            h.arrowView.setRotation(180);
        } else {
            h.arrowView.setRotation(360);
        }
        if (TextUtils.isEmpty(fileGroup.title)) {
            h.titleView.setText("");
        } else {
            h.titleView.setText(fileGroup.title);
        }
        // The loop stops as soon as both a selected and an unselected file have turned up. With
        // files a, b and c and only b in seen, allChecked ends false and sameChecked true, so the
        // box shows as partial. An empty group leaves allChecked true and shows as checked.
        boolean allChecked = true;
        boolean sameChecked = false;
        for (FileInfo file : fileGroup.items) {
            if (!fileGroup.seen.contains(file)) {
                allChecked = false;
            } else {
                sameChecked = true;
            }
            if (!allChecked && sameChecked) {
                break;
            }
        }
        // Check states: 1 = checked, 2 = unchecked, 3 = partially checked.
        if (allChecked) {
            h.checkBox.setCheckState(1);
        } else if (sameChecked) {
            h.checkBox.setCheckState(3);
        } else {
            h.checkBox.setCheckState(2);
        }
    }

    @Override
    public SelectableViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.view_whatsapp_junk_header, parent, false);
        return new GroupViewHolder(view);
    }

    /**
     * The thumbnail loads through Glide from filePath with a center crop.
     */
    @Override
    public void onBindChildViewHolder(CheckableViewHolder holder, RecycledFileGroupList fileGroup, int i) {
        MediaViewHolder h = (MediaViewHolder) holder;
        FileInfo file = (FileInfo) fileGroup.items.get(i);
        RequestBuilder request = (Glide.with(activity))
                .load(file.filePath)
                .centerCrop();
        request.into(h.imageView);
        h.sizeView.setText(ByteFormatter.format(1, file.size));
        if (mediaType == 2) {
            h.playIcon.setVisibility(View.GONE);
        } else {
            h.playIcon.setVisibility(View.VISIBLE);
        }
        // The select box reflects membership in seen, so rows must be rebound after seen changes
        // for the box to stay current.
        boolean isSelected = ((FileGroup) fileGroup).seen.contains(file);
        h.selectBox.setChecked(isSelected);
    }

    @Override
    public CheckableViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_whatsapp_junk_image_video, parent, false);
        return new MediaViewHolder(view);
    }

    /**
     * Merges every group's seen set into a newly built HashSet, so changes to the result do not
     * alter the selection.
     */
    public HashSet<FileInfo> getSelectedFiles() {
        HashSet<FileInfo> selected = new HashSet<>();
        for (Object each : expandableList.groups) {
            selected.addAll(((FileGroup) each).seen);
        }
        return selected;
    }
    
    /**
     * Rebuilds the total from scratch instead of by deltas, then reports it when a listener is
     * set.
     */
    public void recalculateSelectedSize() {
        long selected = 0;
        for (Object each : expandableList.groups) {
            for (FileInfo file : ((FileGroup) each).seen) {
                selected += file.size;
            }
        }
        selectedSize = selected;
        if (listener != null) {
            listener.onSelectedSizeChanged(selectedSize);
        }
    }

    /**
     * Takes a flat adapter position rather than a group index, and does nothing unless that
     * position is a header. Sizes change only for files whose membership actually changes, and
     * they are counted before seen is updated. Checking a group with files of 100, 200 and 300
     * where 200 is already selected adds 400.
     */
    public static void setGroupChecked(JunkMediaAdapter adapter, int groupPosition, boolean checked) {
        FlatItem flatItem = adapter.expandableList.getFlatItem(groupPosition);
        if (flatItem.type != 2) {
            return;
        }
        FileGroup fileGroup = (FileGroup) adapter.expandableList.groups.get(flatItem.groupPos);
        List<FileInfo> items = fileGroup.items;
        if (checked) {
            for (FileInfo item : items) {
                if (!fileGroup.seen.contains(item)) {
                    adapter.selectedSize += item.size;
                }
            }
            fileGroup.seen.addAll(items);
        } else {
            for (FileInfo item : items) {
                if (fileGroup.seen.contains(item)) {
                    adapter.selectedSize -= item.size;
                }
            }
            fileGroup.seen.removeAll(items);
        }
        // Child rows follow their header in flat order, so the refresh starts one row past the
        // header.
        adapter.notifyItemRangeChanged(groupPosition + 1, groupPosition + 1 + items.size());
        if (adapter.listener != null) {
            adapter.listener.onSelectedSizeChanged(adapter.selectedSize);
        }
    }

    /**
     * Row taps, select box taps and long presses all route through this holder.
     */
    public final class MediaViewHolder extends CheckableViewHolder implements View.OnLongClickListener {
        public final ImageView imageView;
        public final ImageView playIcon;
        public final TextView sizeView;
        public final CheckableImageView selectBox;

        public MediaViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_image);
            playIcon = view.findViewById(R.id.iv_play);
            sizeView = view.findViewById(R.id.tv_size);
            selectBox = view.findViewById(R.id.iv_select);
            view.setOnLongClickListener(this);
            view.setOnClickListener(this);
            selectBox.setOnClickListener(this);
        }

        @Override
        public Checkable findCheckable() {
            return selectBox;
        }

        @Override
        public void onClick(View view) {
            // Select box taps are passed to the base class instead of opening the file.
            if (view == selectBox) {
                super.onClick(view);
                return;
            }
            // Row taps are ignored without a listener, and a position that resolves to a header
            // (type 2) returns early.
            if (view == itemView && listener != null) {
                FlatItem flatItem = expandableList.getFlatItem(getBindingAdapterPosition());
                if (flatItem.type == 2) {
                    return;
                }
                ExpandableGroup<FileInfo> group = (ExpandableGroup<FileInfo>) expandableList.groups.get(flatItem.groupPos);
                List<FileInfo> items = group.items;
                FileGroup fileGroup = (FileGroup) group;
                FileInfo file = items.get(flatItem.childPos);
                int groupPosition = flatItem.groupPos;
                int childPosition = flatItem.childPos;
                MelmeRelJunkMessageActivity.LOG.debug("==> onClickItem, groupPosition: " + groupPosition
                        + ", childPosition: " + childPosition);
                // The whole group is stored in ObjectStore under the photo_group key, and the
                // viewer opens at the tapped child's index with request code 0.
                if (mediaType == 2) {
                    int viewMode = MelmeRelImageViewActivity.defaultValue;
                    Intent intent = new Intent(activity, MelmeRelImageViewActivity.class);
                    ObjectStore.getInstance().put(fileGroup, "whatsapp_image_view://photo_group");
                    intent.putExtra("init_position", childPosition);
                    activity.startActivityForResult(intent, 0);
                    return;
                }
                // The file path is passed to RecycledFileOpener. Other media types fall through
                // and do nothing.
                if (mediaType == 1) {
                    RecycledFileOpener.open(activity, file.filePath);
                }
            }
        }

        /**
         * Hands the pressed child's file to the listener and skips header positions. Returning
         * false leaves the long press unconsumed.
         */
        @Override
        public boolean onLongClick(View view) {
            if (listener != null) {
                FlatItem flatItem = expandableList.getFlatItem(getBindingAdapterPosition());
                if (flatItem.type != 2) {
                    List<FileInfo> items = ((ExpandableGroup<FileInfo>) expandableList.groups.get(flatItem.groupPos)).items;
                    listener.onItemLongClicked(items.get(flatItem.childPos));
                }
            }
            return false;
        }
    }

    public final class GroupViewHolder extends SelectableViewHolder {
        public final ImageView arrowView;
        public final View dividerView;
        public final TextView titleView;
        public final PartialCheckBox checkBox;

        public GroupViewHolder(View view) {
            super(view);
            arrowView = view.findViewById(R.id.iv_arrow);
            titleView = view.findViewById(R.id.tv_title);
            dividerView = view.findViewById(R.id.v_divider);
            checkBox = view.findViewById(R.id.cb_select);
            checkBox.setOnClickListener(this);
        }

        /**
         * Turns the arrow from 180 to 360 degrees over 300 ms; onDeselected runs the reverse. Both
         * use the same angles that binding sets.
         */
        @Override
        public void onSelected() {
            ObjectAnimator
                    .ofFloat(arrowView, View.ROTATION, 180, 360)
                    .setDuration(300)
                    .start();
        }

        @Override
        public void onDeselected() {
            ObjectAnimator
                    .ofFloat(arrowView, View.ROTATION, 360, 180)
                    .setDuration(300)
                    .start();
        }

        /**
         * A partial (3) or unchecked (2) box becomes checked and selects the whole group. A
         * checked box, or any other state, becomes unchecked and clears the group. Taps anywhere
         * else on the header go to the base class.
         */
        @Override
        public void onClick(View v) {
            if (v == checkBox) {
                int state = checkBox.getCheckState();
                boolean checked = true;
                if (state != 3 && state != 2) {
                    checkBox.setCheckState(2);
                    checked = false;
                } else {
                    checkBox.setCheckState(1);
                }
                JunkMediaAdapter.setGroupChecked(JunkMediaAdapter.this, getBindingAdapterPosition(), checked);
                return;
            }
            super.onClick(v);
        }
    }
}
