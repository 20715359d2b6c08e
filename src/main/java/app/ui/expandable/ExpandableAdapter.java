package app.ui.expandable;

import android.view.ViewGroup;

import app.ui.holder.BaseViewHolder;
import app.ui.holder.CheckableViewHolder;

import expandable.ExpandableGroup;
import expandable.RecycledFileGroupList;

import java.util.List;

/**
 * An expandable list whose children can be checked: a child row's check box (findCheckable)
 * checks the child in its group, and the adapter itself is told (as the listener, a
 * ResultCallback) with the new state, the group and the child index.
 */
public abstract class ExpandableAdapter extends ExpandableAdapter2 {
    public final ExpandableBinder binder;
    public final ExpandableAdapter listener;

    public ExpandableAdapter(List groups) {
        super(groups);
        // This runs after super, so store already holds the groups passed in.
        this.binder = new ExpandableBinder(store, this);
        this.listener = this;
    }

    @Override
    public abstract CheckableViewHolder onCreateChildViewHolder(ViewGroup parent);

    /** Fills a child row of a group of checkable children. */
    public abstract void onBindChildViewHolder(CheckableViewHolder holder, RecycledFileGroupList group, int childIndex);

    @Override
    public final BaseViewHolder createChildViewHolder(ViewGroup parent) {
        CheckableViewHolder holder = onCreateChildViewHolder(parent);
        // The check box is looked up once when the row is made, not on every bind.
        holder.checkable = holder.findCheckable();
        // This row reports its check changes to this adapter.
        holder.selectionController = this;
        return holder;
    }

    @Override
    public final void onBindChildViewHolder(BaseViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Groups must be RecycledFileGroupList and child holders CheckableViewHolder, or these
        // casts throw.
        onBindChildViewHolder((CheckableViewHolder) holder, (RecycledFileGroupList) group, childIndex);
    }
}
