/*
 * Feeds an expandable list of junk categories and their items into a RecyclerView and tracks which
 * items are selected for cleaning. Group rows show a category icon, a size, an expand arrow and a
 * tri-state checkbox derived from how many of their children are in selectedItems. Child rows show
 * an icon, up to three detail lines, a size and a checkbox. Selection changes arrive from child
 * checkboxes through onResult and from group checkboxes through setGroupChecked, and both end by
 * passing a copy of the selection to host.summarize.
 */
package app.lantanor;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welvelix.common.ui.view.PartialCheckBox;

import app.applock.listener.SecurityAnswerClickListener;
import app.core2.Logger;
import app.ui.expandable.ExpandableAdapter;
import expandable.ExpandableGroup;
import expandable.FlatItem;
import expandable.RecycledFileGroupList;
import app.itemmodel.ApkItem;
import app.itemmodel.BaseItem;
import app.itemmodel.FolderItem;
import app.itemmodel.PackageItem;
import app.itemmodel.ProcessItem;
import app.itemmodel.ServiceItem;
import app.resources.EntryGroup;
import app.result2.ResultCallback;
import app.servicestarter.ByteFormatter;
import app.ui.holder.CheckableViewHolder;
import app.ui.holder.SelectableViewHolder;
import views.ViewInflater;

import fancy.lib.mireria.ui.activity.JunkSizeSummarizer;
import fancy.lib.mireria.ui.view.MireRiaPartialCheckBox;

import fancybattery.clean.security.phonemaster.R;

import java.util.HashSet;
import java.util.List;

public final class MireRiaAdapter extends ExpandableAdapter implements ResultCallback<BaseItem> {
    public static final Logger LOG = Logger.create(MireRiaAdapter.class);

    public MireRiaAdapter() {
        super(null);
        // The base adapter reports child check toggles to this adapter, its result callback, so
        // they come back through onResult.
        // Stable ids require getItemId to give the same value for the same group and child
        // position.
        setHasStableIds(true);
    }

    /**
     * Items checked for cleaning, shared by both row kinds and by the listeners. It must be
     * assigned before any bind or result arrives, because every use reads it without a null check.
     */
    public HashSet<BaseItem> selectedItems;
    /**
     * Receives selection summaries and hosts the dialogs. While it is null, summaries and the
     * usage-access dialog are skipped and long presses return false.
     */
    public JunkSizeSummarizer host;

    /**
     * Records a child checkbox toggle: clear true removes the item at position in result from the
     * selection, and false adds it. Negative positions and items whose expanded flag is set are
     * ignored, matching the disabled checkbox such items get in onBindChildViewHolder.
     */
    @Override
    public final void onResult(boolean clear, RecycledFileGroupList result, int position) {
        if (position >= 0) {
            BaseItem psfBaseItem = (BaseItem) result.items.get(position);
            if (!psfBaseItem.expanded) {
                if (!clear) {
                    selectedItems.add(psfBaseItem);
                } else {
                    selectedItems.remove(psfBaseItem);
                }

                // Redraws the group row at result's flat position so that its tri-state checkbox
                // reflects the new child selection.
                notifyItemChanged(expandableList.getFlatPosition(result));
                JunkSizeSummarizer host = this.host;
                if (host != null) {
                    // The host gets a copy, so later edits to selectedItems do not change the set
                    // it was given.
                    host.summarize(new HashSet(selectedItems));
                }
            }
        }
    }

    @Override
    public final long getItemId(int pos) {
        FlatItem flatItem = expandableList.getFlatItem(pos);
        if (flatItem.type == 2) {
            StringBuilder groupKey = new StringBuilder();
            groupKey.append("group://");
            groupKey.append(flatItem.groupIndex);
            return (long) groupKey.toString().hashCode();
        } else {
            StringBuilder childKey = new StringBuilder();
            childKey.append("child://");
            childKey.append(flatItem.groupIndex);
            childKey.append("/");
            childKey.append(flatItem.childIndex);
            return (long) childKey.toString().hashCode();
        }
    }

    /**
     * Fills a category header from its EntryGroup. Both click listeners are rebound to the current
     * holder and group because holders are reused across groups.
     */
    @Override
    public final void onBindGroupViewHolder(SelectableViewHolder holder, int position, ExpandableGroup group) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        EntryGroup entryGroup = (EntryGroup) group;
        ImageView iconView = groupViewHolder.iconView;
        View permissionView = groupViewHolder.permissionView;
        TextView titleView = groupViewHolder.titleView;
        ImageView arrowView = groupViewHolder.arrowView;
        PartialCheckBox checkBox = groupViewHolder.checkBox;

        int type = entryGroup.type;
        String title = entryGroup.title;
        boolean empty = entryGroup.empty;
        // Types 0 to 4 pick the cache, ad, APK, residual file and more icons. Any other type is
        // logged, and the icon is left as it was.
        if (type != 0) {
            String message;
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 4) {
                            message = "Unknown category when load group icon, category: ";
                            message = message + type;
                            LOG.error(message, null);
                        } else {
                            iconView.setImageResource(R.drawable.ic_vector_item_more);
                        }
                    } else {
                        iconView.setImageResource(R.drawable.ic_vector_item_residual_file);
                    }
                } else {
                    iconView.setImageResource(R.drawable.ic_vector_item_apk);
                }
            } else {
                iconView.setImageResource(R.drawable.ic_vector_item_ad);
            }
        } else {
            iconView.setImageResource(R.drawable.ic_vector_item_cache);
        }

        // A positive timestamp shows the arrow and enables the checkbox. Otherwise the arrow is
        // hidden and the checkbox is enabled only when empty is set.
        if (entryGroup.timestamp > 0L) {
            arrowView.setVisibility(View.VISIBLE);
            checkBox.setEnabled(true);
        } else {
            arrowView.setVisibility(View.INVISIBLE);
            checkBox.setEnabled(empty);
        }

        // Cancelling a pending rotation from an expand or collapse animation keeps it from
        // overriding the angle set here on a recycled holder.
        arrowView.animate().cancel();
        if (this.isGroupExpanded(group)) {
            // 180 degrees marks an expanded group and 360 a collapsed one. These are the same end
            // angles that the holder's onDeselected and onSelected animations reach.
            arrowView.setRotation(180.0F);
        } else {
            arrowView.setRotation(360.0F);
        }

        if (TextUtils.isEmpty(title)) {
            titleView.setText("");
        } else {
            titleView.setText(title);
        }

        // 0 and 8 are View.VISIBLE and View.GONE, so the permission area and its triangle show
        // only for groups flagged empty. That visibility is what CheckBoxClickListener tests to
        // decide whether to ask for usage access.
        groupViewHolder.permissionView.setVisibility(empty ? 0 : 8);
        int triangleVisibility = empty ? 0 : 8;

        groupViewHolder.permissionTriangle.setVisibility(triangleVisibility);
        // The timestamp value is passed to ByteFormatter.formatSize as the group's size text.
        String sizeText = ByteFormatter.formatSize(1, entryGroup.timestamp);
        groupViewHolder.sizeView.setText(sizeText);
        boolean anySelected = false;
        boolean allSelected = true;

        // Scans children until both a selected and an unselected one have been seen. With three
        // children where only the second is selected, the first clears allSelected, the second
        // sets anySelected and breaks, and the result is partial. An empty item list keeps
        // allSelected true.
        for (Object aList : group.items) {
            BaseItem child = (BaseItem) aList;
            if (!this.selectedItems.contains(child)) {
                allSelected = false;
            } else {
                anySelected = true;
            }

            if (!allSelected && anySelected) {
                break;
            }
        }

        // Check states: 1 = all, 2 = none, 3 = partial
        if (empty) {
            // A group flagged empty shows none regardless of its children. A group with no
            // children and the flag unset shows all, since allSelected starts true.
            checkBox.setCheckState(2);
        } else if (allSelected) {
            checkBox.setCheckState(1);
        } else if (anySelected) {
            checkBox.setCheckState(3);
        } else {
            checkBox.setCheckState(2);
        }

        // New listeners on each bind capture this holder and group, so a recycled header never
        // acts on the group it showed before.
        checkBox.setOnClickListener(new CheckBoxClickListener(this, groupViewHolder, entryGroup));
        permissionView.setOnClickListener(new SecurityAnswerClickListener(this, position));
    }

    @Override
    public final SelectableViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        GroupViewHolder groupViewHolder = new GroupViewHolder(ViewInflater.inflate(parent, R.layout.list_item_junk_header, parent, false));
        return groupViewHolder;
    }

    /**
     * Fills a junk item row from the child at position in group and sets its checkbox from
     * selectedItems.
     */
    @Override
    public final void onBindChildViewHolder(CheckableViewHolder holder, RecycledFileGroupList group, int position) {
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        BaseItem junkItem = (BaseItem) group.items.get(position);
        ImageView iconView = childViewHolder.iconView;
        MireRiaPartialCheckBox checkBox = childViewHolder.checkBox;
        View divider1 = childViewHolder.divider1;
        View divider2 = childViewHolder.divider2;
        TextView comment1View = childViewHolder.comment1View;
        TextView comment2View = childViewHolder.comment2View;
        TextView comment3View = childViewHolder.comment3View;
        // Packages that have a package name, and APK items, are loaded by Glide from the item
        // object itself with a placeholder. A package without a name gets the estimated apps cache
        // icon. Other kinds use fixed icons, and an unknown kind is logged and keeps its previous
        // icon.
        if (junkItem instanceof PackageItem) {
            PackageItem pkgJunkItem = (PackageItem) junkItem;
            if (TextUtils.isEmpty(pkgJunkItem.packageName)) {
                iconView.setImageResource(R.drawable.ic_vector_estimated_apps_cache);
            } else {
                RequestBuilder request = Glide.with(iconView.getContext()).load(pkgJunkItem).placeholder(R.drawable.ic_vector_default_placeholder);
                request.into(iconView);
            }
        } else if (junkItem instanceof FolderItem) {
            iconView.setImageResource(R.drawable.ic_vector_ad);
        } else if (junkItem instanceof ApkItem) {
            ApkItem apkJunkItem = (ApkItem) junkItem;
            Glide.with(iconView.getContext()).load(apkJunkItem).placeholder(R.drawable.ic_vector_default_placeholder).into(iconView);
        } else if (junkItem instanceof ServiceItem) {
            iconView.setImageResource(R.drawable.ic_vector_gallery);
        } else if (junkItem instanceof ProcessItem) {
            iconView.setImageResource(R.drawable.ic_vector_residual_file);
        } else {
            String message = "Unknown junkItem when load icon, junkItem category: ";
            message = message + junkItem.type;
            LOG.error(message, null);
        }

        TextView titleView = childViewHolder.titleView;
        String name = junkItem.name;
        titleView.setText(name);
        String path = junkItem.path;
        // The label and extra lines, each with its divider, are considered only when the path is
        // non-empty. Without a path, all three detail lines and both dividers are hidden.
        if (!TextUtils.isEmpty(path)) {
            comment1View.setVisibility(View.VISIBLE);
            path = junkItem.path;
            comment1View.setText(path);
            CharSequence label = junkItem.label;
            if (!TextUtils.isEmpty(label)) {
                comment2View.setVisibility(View.VISIBLE);
                divider1.setVisibility(View.VISIBLE);
                label = junkItem.label;
                comment2View.setText(label);
            } else {
                comment2View.setVisibility(View.GONE);
                divider1.setVisibility(View.GONE);
            }

            String extra = junkItem.extra;
            if (!TextUtils.isEmpty(extra)) {
                comment3View.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.VISIBLE);
                extra = junkItem.extra;
                comment3View.setText(extra);
            } else {
                comment3View.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
            }
        } else {
            comment1View.setVisibility(View.GONE);
            comment2View.setVisibility(View.GONE);
            comment3View.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }

        long size = junkItem.size.get();
        String sizeText = ByteFormatter.formatSize(1, size);
        childViewHolder.sizeView.setText(sizeText);
        // Expanded items keep a disabled checkbox, and onResult ignores toggles for them.
        boolean enabled = !junkItem.expanded;
        checkBox.setEnabled(enabled);
        HashSet selected = this.selectedItems;
        boolean contains = selected.contains(junkItem);
        checkBox.setChecked(contains);
    }

    @Override
    public final CheckableViewHolder onCreateChildViewHolder(ViewGroup parent) {
        ChildViewHolder childViewHolder = new ChildViewHolder(ViewInflater.inflate(parent, R.layout.list_item_junk, parent, false));
        // The long-press listener is attached once per holder and reads the holder's position only
        // when pressed.
        childViewHolder.itemView.setOnLongClickListener(new JunkItemLongClickListener(this, childViewHolder));
        return childViewHolder;
    }

    /**
     * Holder for an item row; its checkbox is what findCheckable hands to the base checkable
     * holder.
     */
    public static final class ChildViewHolder extends CheckableViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView comment1View;
        public final TextView comment2View;
        public final TextView comment3View;
        public final View divider1;
        public final View divider2;
        public final TextView sizeView;
        public final MireRiaPartialCheckBox checkBox;

        public ChildViewHolder(View view) {
            super(view);
            view = itemView.findViewById(R.id.iv_icon);
            iconView = (ImageView) view;
            view = itemView.findViewById(R.id.tv_title);
            titleView = (TextView) view;
            view = itemView.findViewById(R.id.tv_comment1);
            comment1View = (TextView) view;
            view = itemView.findViewById(R.id.tv_comment2);
            comment2View = (TextView) view;
            view = itemView.findViewById(R.id.tv_comment3);
            comment3View = (TextView) view;
            view = itemView.findViewById(R.id.v_comment_divider1);
            divider1 = view;
            view = itemView.findViewById(R.id.v_comment_divider2);
            divider2 = view;
            view = itemView.findViewById(R.id.tv_size);
            sizeView = (TextView) view;
            view = itemView.findViewById(R.id.pcb_state);
            checkBox = (MireRiaPartialCheckBox) view;
        }

        @Override
        public final Checkable findCheckable() {
            return checkBox;
        }
    }

    /**
     * Holder for a category header whose arrow rotates over 300 ms when the base holder reports it
     * selected or deselected.
     */
    public static final class GroupViewHolder extends SelectableViewHolder {
        public final ImageView arrowView;

        public final ImageView iconView;

        public final TextView titleView;

        public final TextView sizeView;

        public final PartialCheckBox checkBox;

        public final View permissionView;

        public final View permissionTriangle;

        public GroupViewHolder(View view) {
            super(view);
            view = itemView.findViewById(R.id.iv_arrow);
            arrowView = (ImageView) view;
            view = itemView.findViewById(R.id.iv_icon);
            iconView = (ImageView) view;
            view = itemView.findViewById(R.id.tv_title);
            titleView = (TextView) view;
            view = itemView.findViewById(R.id.tv_size);
            sizeView = (TextView) view;
            view = itemView.findViewById(R.id.cb_select);
            checkBox = (PartialCheckBox) view;
            view = itemView.findViewById(R.id.v_grant_permission);
            permissionView = view;
            view = itemView.findViewById(R.id.iv_permission_triangle);
            permissionTriangle = view;
        }

        @Override
        public final void onDeselected() {
            ImageView arrow = arrowView;
            arrow.animate().rotation(180.0F).setDuration(300L).start();
        }

        @Override
        public final void onSelected() {
            ImageView arrow = arrowView;
            arrow.animate().rotation(360.0F).setDuration(300L).start();
        }
    }

    /**
     * Selects every child of g when b is true, or clears them when b is false. It redraws the
     * group's child rows if the group is expanded, then passes a copy of the selection to the
     * host.
     */
    public final void setGroupChecked(ExpandableGroup<BaseItem> g, boolean b) {
        List<BaseItem> items = g.items;

        if (b) {
            selectedItems.addAll(items);
        } else {
            // Removal goes through RemoveFromSetConsumer, which drops each child from
            // selectedItems; children that were not selected are left as they are.
            items.forEach(new RemoveFromSetConsumer(selectedItems));
        }

        boolean expanded = isGroupExpanded(g);
        if (expanded && !items.isEmpty()) {
            // Children sit directly after their group in the flat list, so a group at flat
            // position 5 has its first child at 6.
            int firstItemIndex = expandableList.getFlatPosition(g) + 1;
            notifyItemRangeChanged(firstItemIndex, items.size() + firstItemIndex);
        }

        JunkSizeSummarizer host1 = host;
        if (host1 != null) {
            HashSet set = new HashSet(selectedItems);
            host1.summarize(set);
        }
    }
}
