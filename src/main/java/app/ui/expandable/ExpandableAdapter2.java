package app.ui.expandable;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.group.GroupStore;
import app.ui.holder.BaseViewHolder;
import app.ui.holder.SelectableViewHolder;

import expandable.ExpandableGroup;
import expandable.FlatItem;

import java.util.List;

/**
 * A list of groups whose headers open and close to show their children. Subclasses make and fill
 * the group and child rows (onCreate/onBind...ViewHolder, or the same methods without "on");
 * clicking a group header opens or closes it.
 */
public abstract class ExpandableAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final GroupStore expandableList;
    public final GroupStore groupList;
    public final GroupStore store;
    public final ExpandableSelector selector;

    public ExpandableAdapter2(List groups) {
        this.expandableList = new GroupStore(groups);
        // All three fields are the same store, so a change through one is seen through the others.
        this.groupList = expandableList;
        this.store = expandableList;
        // The selector shares the store and this adapter, so opening or closing a group changes
        // getItemCount and notifies these rows.
        this.selector = new ExpandableSelector(expandableList, this);
    }

    /** Replaces the groups (all closed) and redraws. */
    public void setGroups(List groups) {
        setGroups(groups, false);
    }

    /** Replaces the groups and redraws; with keepExpandState open groups stay open. */
    public void setGroups(List groups, boolean keepExpandState) {
        expandableList.setGroups(groups, keepExpandState);
        // The whole list is refreshed, because any group's rows may have changed.
        notifyDataSetChanged();
    }

    public List getGroups() {
        return expandableList.groups;
    }

    // row makers: a subclass overrides one name of each pair

    public SelectableViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        // Each method of a pair calls its partner, so if a subclass overrides neither, the two
        // recurse until the stack overflows.
        return createGroupViewHolder(parent);
    }

    public SelectableViewHolder createGroupViewHolder(ViewGroup parent) {
        return onCreateGroupViewHolder(parent);
    }

    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return createChildViewHolder(parent);
    }

    public BaseViewHolder createChildViewHolder(ViewGroup parent) {
        return onCreateChildViewHolder(parent);
    }

    public void onBindGroupViewHolder(SelectableViewHolder holder, int flatPosition, ExpandableGroup group) {
        bindGroupViewHolder(holder, flatPosition, group);
    }

    public void bindGroupViewHolder(SelectableViewHolder holder, int flatPosition, ExpandableGroup group) {
        onBindGroupViewHolder(holder, flatPosition, group);
    }

    public void onBindChildViewHolder(BaseViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        bindChildViewHolder(holder, flatPosition, group, childIndex);
    }

    public void bindChildViewHolder(BaseViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        onBindChildViewHolder(holder, flatPosition, group, childIndex);
    }

    @Override
    public int getItemCount() {
        // This counts the group headers plus the children of open groups only.
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is FlatItem.GROUP for a header, otherwise a child type.
        return expandableList.getFlatItem(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FlatItem.GROUP) {
            SelectableViewHolder holder = createGroupViewHolder(parent);
            // The group holder gets this adapter so that clicking its header can open or close the
            // group.
            holder.controller = this;
            return holder;
        }
        return createChildViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlatItem item = expandableList.getFlatItem(position);
        // The group comes from the group index of the flat item; the position itself is not a
        // group index.
        ExpandableGroup group = (ExpandableGroup) expandableList.groups.get(item.groupIndex);
        if (item.type == FlatItem.GROUP) {
            bindGroupViewHolder((SelectableViewHolder) holder, position, group);
        } else {
            bindChildViewHolder((BaseViewHolder) holder, position, group, item.childIndex);
        }
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        // indexOf compares with equals. A group that is not in the list gives -1, and the selector
        // reports -1 as closed.
        int index = expandableList.groups.indexOf(group);
        return selector.isExpanded(index);
    }

    public boolean isGroupExpanded(int flatPosition) {
        // A position at or past getItemCount throws from getFlatItem.
        return selector.isExpanded(expandableList.getFlatItem(flatPosition).groupIndex);
    }

    public void expandGroup(ExpandableGroup group) {
        int index = expandableList.groups.indexOf(group);
        // A group that is not in the list is ignored.
        if (index >= 0) {
            // In the selector, deselect opens a group and select closes it.
            selector.deselect(new FlatItem(FlatItem.GROUP, index, -1));
        }
    }

    public void collapseGroup(ExpandableGroup group) {
        int index = expandableList.groups.indexOf(group);
        if (index >= 0) {
            selector.select(new FlatItem(FlatItem.GROUP, index, -1));
        }
    }

    public boolean toggleGroup(ExpandableGroup group) {
        // The return value is the new state: true when the group was opened.
        if (isGroupExpanded(group)) {
            collapseGroup(group);
            return false;
        }
        expandGroup(group);
        return true;
    }

    public void expandAll() {
        // Each group is opened in turn. Its header position is worked out from the groups already
        // opened, so the row notifications stay consistent.
        for (int i = 0; i < expandableList.groups.size(); i++) {
            selector.deselect(new FlatItem(FlatItem.GROUP, i, -1));
        }
    }

    public void collapseAll() {
        for (int i = 0; i < expandableList.groups.size(); i++) {
            // Groups that are already closed are skipped by select.
            selector.select(new FlatItem(FlatItem.GROUP, i, -1));
        }
    }
}
