package junkadapter;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.ui.view.PartialCheckBox;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.melmerel.recycle.FileGroup;
import app.result2.ResultCallback;
import app.servicestarter.ByteFormatter;
import app.ui.expandable.ExpandableAdapter;
import app.ui.holder.CheckableViewHolder;
import app.ui.holder.SelectableViewHolder;

import expandable.ExpandableGroup;
import expandable.FlatItem;
import expandable.RecycledFileGroupList;

import fancy.lib.common.ui.view.ImageCheckBox;
import fancy.lib.melmerel.model.FileInfo;
import fancy.lib.melmerel.ui.activity.MelmeRelJunkMessageActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.HashSet;
import java.util.List;

import views.ViewInflater;

/**
 * List of WhatsApp voice notes, audio files, documents or junk files, grouped by date; each group's
 * seen set holds its selected files, and the listener hears the selected total after each change.
 */
public final class JunkFileAdapter extends ExpandableAdapter implements ResultCallback<FileInfo>, ThinkRecyclerView.EmptyChecker {
    public MelmeRelJunkMessageActivity.AdapterListener listener;
    /**
     * The kind of files shown: 3 voice, 4 audio, 5 document, 6 junk.
     */
    public final int type;
    public long selectedSize = 0;

    public JunkFileAdapter(List groups, int type) {
        super(groups);
        this.type = type;
        // Stable ids must be set before the adapter is attached to a RecyclerView.
        setHasStableIds(true);
        // The listener is still null at this point, so the initial total is computed without
        // notifying anyone.
        recalculateSelectedSize();
    }

    @Override
    public void onResult(boolean isSelected, RecycledFileGroupList group, int position) {
        // A negative position, meaning no bound row, is ignored.
        if (position < 0) {
            return;
        }
        FileInfo file = (FileInfo) group.items.get(position);
        HashSet<FileInfo> selected = ((FileGroup) group).seen;
        // isSelected is the state before the click: a selected file is removed and an unselected
        // one is added.
        if (isSelected) {
            selected.remove(file);
            selectedSize -= file.size;
        } else {
            selected.add(file);
            selectedSize += file.size;
        }
        // Only the group header is refreshed, so its tri-state box follows the new selection.
        notifyItemChanged(expandableList.getFlatPosition(group));
        if (listener != null) {
            listener.onSelectedSizeChanged(selectedSize);
        }
    }

    @Override
    public long getItemId(int position) {
        FlatItem item = expandableList.getFlatItem(position);
        // Ids are hashes of position strings. A row's id therefore follows its position, not its
        // file, and it changes when groups shift.
        return item.type == FlatItem.GROUP
                ? ("group://" + item.groupPos).hashCode()
                : ("child://" + item.groupPos + "/" + item.childPos).hashCode();
    }

    @Override
    public boolean isEmpty() {
        return expandableList.getVisibleItemCount() == 0;
    }

    @Override
    public SelectableViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        return new GroupViewHolder(ViewInflater.inflate(parent, R.layout.view_whatsapp_junk_header, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(SelectableViewHolder holder, int groupPosition, ExpandableGroup group) {
        GroupViewHolder h = (GroupViewHolder) holder;
        FileGroup fileGroup = (FileGroup) group;
        // The first group has no divider above it.
        h.dividerView.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        // The arrow is at 180 degrees when the group is expanded and at 360, the same as 0, when
        // collapsed.
        h.arrowView.setRotation(isGroupExpanded(group) ? 180 : 360);
        h.titleView.setText(TextUtils.isEmpty(fileGroup.title) ? "" : fileGroup.title);
        // allChecked starts true, so an empty group shows as fully checked.
        boolean allChecked = true;
        boolean anyChecked = false;
        for (FileInfo file : fileGroup.items) {
            if (fileGroup.seen.contains(file)) {
                anyChecked = true;
            } else {
                allChecked = false;
            }
        }
        // Check states are 1 for all files, 3 for some and 2 for none.
        h.checkBox.setCheckState(allChecked ? 1 : anyChecked ? 3 : 2);
    }

    @Override
    public CheckableViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return new FileViewHolder(ViewInflater.inflate(parent, R.layout.list_item_whatsapp_junk_file, parent, false));
    }

    @Override
    public void onBindChildViewHolder(CheckableViewHolder holder, RecycledFileGroupList group, int index) {
        FileViewHolder h = (FileViewHolder) holder;
        FileInfo file = (FileInfo) group.items.get(index);
        int icon;
        // Type 6, and any type not listed, gets the junk icon.
        switch (type) {
            case 3:
                icon = R.drawable.ic_vector_whatsapp_voice;
                break;
            case 4:
                icon = R.drawable.ic_vector_whatsapp_audio;
                break;
            case 5:
                icon = R.drawable.ic_vector_whatsapp_documents;
                break;
            default:
                icon = R.drawable.ic_vector_whatsapp_junk_files;
                break;
        }
        h.iconView.setImageResource(icon);
        h.nameView.setText(file.fileName);
        h.sizeView.setText(ByteFormatter.format(1, file.size));
        // formatDateTime reads the time as milliseconds since the epoch.
        h.dateView.setText(DateUtils.formatDateTime(h.itemView.getContext(), file.modifiedTime,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        h.checkBox.setChecked(((FileGroup) group).seen.contains(file));
    }

    /**
     * A new set merged from every group's selection.
     */
    public HashSet<FileInfo> getSelectedFiles() {
        // A file present in two groups appears once, as decided by FileInfo's equals.
        HashSet<FileInfo> selected = new HashSet<>();
        for (Object each : expandableList.groups) {
            selected.addAll(((FileGroup) each).seen);
        }
        return selected;
    }

    /**
     * Rebuilds the total from scratch. Call it after the seen sets change anywhere other than
     * onResult or setGroupChecked.
     */
    public void recalculateSelectedSize() {
        long total = 0;
        for (Object each : expandableList.groups) {
            for (FileInfo file : ((FileGroup) each).seen) {
                total += file.size;
            }
        }
        selectedSize = total;
        if (listener != null) {
            listener.onSelectedSizeChanged(selectedSize);
        }
    }

    /**
     * Selects or clears every file of the group at the flat position.
     */
    public void setGroupChecked(int flatPosition, boolean checked) {
        FlatItem flatItem = expandableList.getFlatItem(flatPosition);
        // A child row position is ignored; only a header selects a whole group.
        if (flatItem.type != FlatItem.GROUP) {
            return;
        }
        FileGroup group = (FileGroup) expandableList.groups.get(flatItem.groupPos);
        for (FileInfo file : group.items) {
            // The size changes only when add or remove actually changes the set, so checking a
            // group twice never counts a file twice.
            if (checked && group.seen.add(file)) {
                selectedSize += file.size;
            } else if (!checked && group.seen.remove(file)) {
                selectedSize -= file.size;
            }
        }
        // Refreshes the header plus its children: a group of 4 files refreshes 5 rows starting at
        // flatPosition.
        notifyItemRangeChanged(flatPosition, group.items.size() + 1);
        if (listener != null) {
            listener.onSelectedSizeChanged(selectedSize);
        }
    }

    public final class FileViewHolder extends CheckableViewHolder implements View.OnLongClickListener {
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView sizeView;
        public final TextView dateView;
        public final ImageCheckBox checkBox;

        public FileViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_icon);
            nameView = view.findViewById(R.id.tv_name);
            sizeView = view.findViewById(R.id.tv_size);
            dateView = view.findViewById(R.id.tv_date);
            checkBox = view.findViewById(R.id.cb_select);
            view.setOnLongClickListener(this);
        }

        @Override
        public Checkable findCheckable() {
            return checkBox;
        }

        @Override
        public boolean onLongClick(View view) {
            if (listener != null) {
                FlatItem flatItem = expandableList.getFlatItem(getBindingAdapterPosition());
                // Header rows carry no file, so only child rows are reported.
                if (flatItem.type != FlatItem.GROUP) {
                    listener.onItemLongClicked((FileInfo) ((ExpandableGroup) expandableList.groups.get(flatItem.groupPos)).items.get(flatItem.childPos));
                }
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }

    public final class GroupViewHolder extends SelectableViewHolder {
        public final ImageView arrowView;
        public final TextView titleView;
        public final View dividerView;
        public final PartialCheckBox checkBox;

        public GroupViewHolder(View view) {
            super(view);
            arrowView = view.findViewById(R.id.iv_arrow);
            titleView = view.findViewById(R.id.tv_title);
            dividerView = view.findViewById(R.id.v_divider);
            checkBox = view.findViewById(R.id.cb_select);
            // Only the checkbox gets this listener here; other header clicks depend on the base
            // holder.
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == checkBox) {
                // A group whose state is some (3) or none (2) becomes fully checked; only a fully
                // checked group (1) is cleared.
                boolean checked = checkBox.getCheckState() != 1;
                // The box is updated at once, before setGroupChecked rebinds the rows.
                checkBox.setCheckState(checked ? 1 : 2);
                setGroupChecked(getBindingAdapterPosition(), checked);
                return;
            }
            // Clicks anywhere else on the header go to the base holder.
            super.onClick(v);
        }
    }
}
