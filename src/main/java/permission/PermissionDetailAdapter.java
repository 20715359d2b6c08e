/*
 * Shows an app's granted permissions as two expandable sections, sensitive first and normal
 * second. updateGroups turns the two source groups into display groups that keep only granted
 * entries, adding an EmptyAppPermissionViewModel placeholder when a section has none, and hands
 * them to the base adapter with setGroups. The bind methods read the first child of a group to
 * choose its icon, title and colour. Each child is drawn either as a placeholder message or as a
 * permission row with a granted badge, and stable ids from getItemId let rows keep their identity
 * across refreshes.
 */
package permission;

import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.holder.BaseViewHolder;
import app.ui.holder.SelectableViewHolder;

import apppackage.AppPermission;

import fancy.lib.permissionmanager.model.AppPermissionViewModel;
import fancy.lib.permissionmanager.model.EmptyAppPermissionViewModel;
import fancy.lib.permissionmanager.ui.activity.AppPermissionsActivity;

import fancybattery.clean.security.phonemaster.R;

import views.ViewInflater;

import app.ui.expandable.ExpandableAdapter2;

import expandable.ExpandableGroup;
import expandable.FlatItem;

import java.util.ArrayList;

public final class PermissionDetailAdapter extends ExpandableAdapter2 {

    /**
     * Supplies the colours, drawables and strings of the rows.
     */
    public final AppPermissionsActivity activity;
    /**
     * Cache of the two display groups; it is filled on the first updateGroups call that sees at
     * least two source groups and reused by every later call.
     */
    public final ArrayList<ExpandableGroup<?>> displayItems = new ArrayList<>();

    /**
     * Source data: index 0 is read as the sensitive section and index 1 as the normal section; any
     * further groups are ignored.
     */
    public ArrayList<ExpandableGroup<AppPermissionViewModel>> groups;

    public PermissionDetailAdapter(AppPermissionsActivity activity) {
        super(null);
        this.activity = activity;
        // Stable ids require getItemId to return the same value for the same row across data
        // changes.
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int position) {
        FlatItem flatItem = this.expandableList.getFlatItem(position);
        int itemViewType = flatItem.type;
        // Anything other than a group row is read as a child.
        if (itemViewType == FlatItem.GROUP) {
            return ("group://" + flatItem.groupPosition).hashCode();
        } else {
            AppPermissionViewModel item = (AppPermissionViewModel)
                    ((ExpandableGroup) this.expandableList.groups.get(flatItem.groupPosition)).items.get(flatItem.childPosition);
            if (item instanceof EmptyAppPermissionViewModel) {
                // A placeholder is keyed by its group position instead of its own hash, which
                // gives each section's empty row a fixed id.
                return ("child://empty/" + flatItem.groupPosition).hashCode();
            }
            // Real permission rows take their id straight from the view model's hashCode.
            return item.hashCode();
        }
    }

    @Override
    public final void onBindChildViewHolder(BaseViewHolder holder,
                                            int position,
                                            ExpandableGroup group,
                                            int childIndex) {
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        AppPermissionViewModel viewModel = (AppPermissionViewModel) group.items.get(childIndex);
        // A null child leaves the row's content as it was bound before; only the bottom spacer
        // further down is still updated.
        if (viewModel != null) {
            String description = viewModel.description;
            if (viewModel instanceof EmptyAppPermissionViewModel) {
                // Each view is set explicitly in both branches, so a recycled holder never keeps
                // the visibility left by the other kind of row.
                childViewHolder.emptyView.setVisibility(View.VISIBLE);
                childViewHolder.emptyTextView.setText(description);
                childViewHolder.permissionTitleView.setVisibility(View.GONE);
                childViewHolder.commentView.setVisibility(View.GONE);
                childViewHolder.grantedView.setVisibility(View.GONE);
            } else {
                childViewHolder.emptyView.setVisibility(View.GONE);
                childViewHolder.permissionTitleView.setVisibility(View.VISIBLE);
                childViewHolder.commentView.setVisibility(View.VISIBLE);
                childViewHolder.permissionTitleView.setText(viewModel.title);
                childViewHolder.commentView.setText(description);

                AppPermission permissionInfo = viewModel.permission;
                // The badge shows only for a granted permission; a row without a permission object
                // is treated as not granted and its badge is hidden.
                if (permissionInfo != null && permissionInfo.granted) {
                    // Sensitive permissions get the sensitive colour and background; all others
                    // get the primary colour and the normal background.
                    if (viewModel.isSensitive()) {
                        childViewHolder.grantedView.setTextColor(
                                ContextCompat.getColor(activity, R.color.permission_sensitive));
                        childViewHolder.grantedView.setBackground(
                                ContextCompat.getDrawable(activity,
                                        R.drawable.bg_permission_granted_sensitive));
                    } else {
                        childViewHolder.grantedView.setTextColor(
                                ContextCompat.getColor(activity, io.bidmachine.R.color.colorPrimary));
                        childViewHolder.grantedView.setBackground(
                                ContextCompat.getDrawable(activity,
                                        R.drawable.bg_permission_detail_granted_normal));
                    }
                    childViewHolder.grantedView.setVisibility(View.VISIBLE);
                    childViewHolder.grantedView.setText(R.string.text_permission_granted);
                } else {
                    childViewHolder.grantedView.setVisibility(View.GONE);
                }
            }
        }

        // Only the last child of a group shows the bottom spacer; with three children, childIndex
        // 2 shows it and 0 and 1 hide it.
        if (childIndex == group.items.size() - 1) {
            childViewHolder.bottomSpaceView.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.bottomSpaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBindGroupViewHolder(SelectableViewHolder holder,
                                            int position,
                                            ExpandableGroup group) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        // The first child decides the header style, so every group must hold at least one item;
        // updateGroups guarantees this by adding a placeholder to an empty section.
        AppPermissionViewModel viewModel = (AppPermissionViewModel) group.items.get(0);
        if (viewModel == null) {
            return;
        }
        int textColor;
        if (viewModel.isSensitive()) {
            groupViewHolder.iconView.setImageResource(R.drawable.ic_vector_permission_sensitive);
            textColor = ContextCompat.getColor(activity, R.color.permission_sensitive);
            groupViewHolder.titleView
                    .setText(activity.getResources().getString(R.string.title_sensitive_permissions));
        } else {
            groupViewHolder.iconView.setImageResource(R.drawable.ic_vector_permission_normal);
            textColor = ContextCompat.getColor(activity, R.color.text_title);
            groupViewHolder.titleView
                    .setText(activity.getResources().getString(R.string.title_normal_permission));
        }

        // The colour chosen above tints the title, the count and the arrow alike.
        groupViewHolder.titleView.setTextColor(textColor);
        groupViewHolder.countView.setTextColor(textColor);
        groupViewHolder.arrowView.setColorFilter(textColor);

        // A section whose first child is a placeholder reports a count of 0 rather than its list
        // size of 1.
        if (viewModel instanceof EmptyAppPermissionViewModel) {
            groupViewHolder.countView.setText(String.valueOf(0));
        } else {
            groupViewHolder.countView.setText(String.valueOf(group.items.size()));
        }
        ViewPropertyAnimator arrowAnimator = groupViewHolder.arrowView.animate();
        // Any running arrow animation is cancelled before the rotation is set, so a recycled
        // header does not finish an animation started for another group; expanded groups snap to
        // 180 degrees, collapsed ones to 360.
        arrowAnimator.cancel();
        if (isGroupExpanded(position)) {
            groupViewHolder.arrowView.setRotation(180.0f);
        } else {
            groupViewHolder.arrowView.setRotation(360.0f);
        }
    }


    @Override
    public final BaseViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View childView = ViewInflater.inflate(parent,
                R.layout.list_item_permission_detail_content, parent, false);
        return new ChildViewHolder(childView);
    }

    @Override
    public final SelectableViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View groupView = ViewInflater.inflate(parent,
                R.layout.list_item_permission_detail_group, parent, false);
        return new GroupViewHolder(groupView);
    }

    public final void updateGroups() {
        // Nothing happens until groups holds at least two groups.
        if (groups != null && groups.size() >= 2) {
            if (displayItems.isEmpty()) {
                ArrayList<AppPermissionViewModel> dangerousPermissions = new ArrayList<>();
                ExpandableGroup<AppPermissionViewModel> dangerousGroup =
                        new ExpandableGroup<>("sensitive_permission", dangerousPermissions);
                ArrayList<AppPermissionViewModel> normalPermissions = new ArrayList<>();
                ExpandableGroup<AppPermissionViewModel> normalGroup =
                        new ExpandableGroup<>("normal_permission", normalPermissions);

                ExpandableGroup<AppPermissionViewModel> dangerousGroupInfo = groups.get(0);
                ExpandableGroup<AppPermissionViewModel> normalGroupInfo = groups.get(1);
                for (AppPermissionViewModel p : dangerousGroupInfo.items) {
                    // && binds tighter than ||, so an entry is kept when it has a granted
                    // permission or when it is already a placeholder.
                    if (p.permission != null && p.permission.granted || (p instanceof EmptyAppPermissionViewModel)) {
                        dangerousPermissions.add(p);
                    }
                }
                // An empty section gets a placeholder carrying the empty-sensitive message, so the
                // section still renders one row.
                if (dangerousPermissions.isEmpty()) {
                    dangerousPermissions.add(new EmptyAppPermissionViewModel(
                            activity.getString(R.string.comment_permission_empty_sensitive), true));
                }

                for (AppPermissionViewModel p : normalGroupInfo.items) {
                    if (p.permission != null && p.permission.granted || (p instanceof EmptyAppPermissionViewModel)) {
                        normalPermissions.add(p);
                    }
                }
                if (normalPermissions.isEmpty()) {
                    normalPermissions.add(new EmptyAppPermissionViewModel(
                            activity.getString(R.string.comment_permission_empty_normal), false));
                }

                displayItems.add(dangerousGroup);
                displayItems.add(normalGroup);
            }

            // setGroups receives the cached list each time; once displayItems is filled, later
            // changes to groups are not read.
            setGroups(displayItems, true);

            notifyDataSetChanged();

            // After the full refresh, each header row is also notified at its flat position from
            // groupStartPosition, asking the list to rebind the headers.
            int size = this.expandableList.groups.size();
            for (int i = 0; i < size; i++) {
                notifyItemChanged(this.expandableList.groupStartPosition(i));
            }
        }
    }

    public static final class ChildViewHolder extends BaseViewHolder {
        public final TextView commentView;
        public final View emptyView;
        public final TextView permissionTitleView;
        public final TextView emptyTextView;
        public final TextView grantedView;
        public final View rootView;
        public final View bottomSpaceView;

        public ChildViewHolder(View view) {
            super(view);
            commentView = view.findViewById(R.id.tv_permission_comment);
            emptyView = view.findViewById(R.id.v_empty_view);
            permissionTitleView = view.findViewById(io.bidmachine.R.id.tv_permission_title);
            emptyTextView = view.findViewById(io.bidmachine.R.id.tv_empty);
            grantedView = view.findViewById(R.id.tv_granted);
            rootView = view.findViewById(R.id.rootView);
            bottomSpaceView = view.findViewById(R.id.v_bottom_space);
        }
    }

    public static final class GroupViewHolder extends SelectableViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final ImageView arrowView;
        public final TextView countView;

        public GroupViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_icon);
            titleView = view.findViewById(R.id.tv_title);
            arrowView = view.findViewById(R.id.iv_arrow);
            countView = view.findViewById(R.id.tv_count);
        }

        /**
         * Selection animates the arrow to 360 degrees and deselection back to 180, each over 300
         * milliseconds; onBindGroupViewHolder sets the same two angles without animation.
         */
        @Override
        public final void onSelected() {
            arrowView.animate().rotation(360.0f).setDuration(300L).start();
        }

        @Override
        public final void onDeselected() {
            arrowView.animate().rotation(180.0f).setDuration(300L).start();
        }
    }
}
