/*
 * Lists apps grouped by permission category in an expandable list. Each group is an
 * IndexedPackageItem whose index picks the header icon and whose items are the apps. A
 * LaunchablePackageItem child is drawn as an empty-state row instead of an app. App rows load
 * their icon through Glide, show a plural count of sensitive permissions when that count is
 * positive, and open AppPermissionsActivity through PermissionItemClickListener.
 */
package permission;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.holder.BaseViewHolder;
import app.ui.holder.SelectableViewHolder;

import apppackage.IndexedPackageItem;
import apppackage.LaunchablePackageItem;
import apppackage.PackageItem;

import com.bumptech.glide.Glide;

import fancybattery.clean.security.phonemaster.R;

import views.ViewInflater;

import app.ui.expandable.ExpandableAdapter2;

import expandable.ExpandableGroup;

/**
 * Permission Label List Adapter
 */
public final class PermissionLabelAdapter extends ExpandableAdapter2 {

    /**
     * Used for Glide requests and resources, and, through PermissionItemClickListener, for
     * starting the activity.
     */
    public final Context context;

    public PermissionLabelAdapter(Context context) {
        super(null);
        this.context = context;
    }

    @Override
    public final void onBindChildViewHolder(BaseViewHolder holder, int position,
                                            ExpandableGroup group, int childIndex) {

        ChildViewHolder viewHolder = (ChildViewHolder) holder;
        // Groups handed to this adapter must be IndexedPackageItem instances, or this cast throws
        // ClassCastException.
        IndexedPackageItem item = (IndexedPackageItem) group;
        PackageItem app = (PackageItem) item.items.get(childIndex);
        // The placeholder branch returns before the icon load, the text and the click listener
        // below, showing only the empty message and a fixed empty-app icon.
        if (app instanceof LaunchablePackageItem) {
            viewHolder.arrowView.setVisibility(View.GONE);
            viewHolder.titleView.setVisibility(View.GONE);
            viewHolder.commentView.setVisibility(View.GONE);
            viewHolder.emptyCommentView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setImageResource(R.drawable.ic_vector_empty_app);
            return;
        } else {
            // Real app rows restore the arrow and title that a recycled placeholder row may have
            // hidden; the comment view is settled further down.
            viewHolder.arrowView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.emptyCommentView.setVisibility(View.GONE);
        }

        // Glide is given the PackageItem itself as the model, not a URL or a resource id.
        Glide.with(context).load(app).into(viewHolder.iconView);
        viewHolder.titleView.setText(app.label);
        // The comment is filled only when the rank is positive; otherwise it is hidden.
        if (app.sensitivePermissionCount > 0) {
            Resources res = context.getResources();
            // The count is passed twice, once to pick the plural form and once as the format
            // argument, so the wording can follow the number.
            viewHolder.commentView.setText(res.getQuantityString(
                    R.plurals.comment_sensitive_permission_count, app.sensitivePermissionCount, app.sensitivePermissionCount));
            viewHolder.commentView.setVisibility(View.VISIBLE);
            viewHolder.commentView.setTextColor(
                    context.getResources().getColor(R.color.permission_sensitive));
        } else {
            viewHolder.commentView.setVisibility(View.GONE);
        }

        // A new listener is made on each bind so that a click always refers to the app currently
        // bound to this holder.
        viewHolder.itemView.setOnClickListener(new PermissionItemClickListener(this, app));
    }

    @Override
    public final void onBindGroupViewHolder(SelectableViewHolder holder,
                                            int position, ExpandableGroup group) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        IndexedPackageItem item = (IndexedPackageItem) group;
        // The first child decides the count: a placeholder first child shows 0, otherwise the
        // number of children is shown.
        PackageItem firstApp = (PackageItem) item.items.get(0);
        if (firstApp instanceof LaunchablePackageItem) {
            groupViewHolder.countView.setText(String.valueOf(0));
        } else {
            groupViewHolder.countView.setText(String.valueOf(group.items.size()));
        }

        TextView titleView = groupViewHolder.titleView;
        View arrowView = groupViewHolder.arrowView;
        ImageView iconView = groupViewHolder.iconView;

        titleView.setText(group.title);

        int icon = -1;
        // Indexes 0 to 10 map to category icons; any other index leaves icon at -1.
        switch (item.index) {
            case 0: icon = R.drawable.ic_vector_label_activity_recognition; break;
            case 1: icon = R.drawable.ic_vector_label_sensor; break;
            case 2: icon = R.drawable.ic_vector_label_calendar; break;
            case 3: icon = R.drawable.ic_vector_label_camera; break;
            case 4: icon = R.drawable.ic_vector_label_contacts; break;
            case 5: icon = R.drawable.ic_vector_label_locate; break;
            case 6: icon = R.drawable.ic_vector_label_phone; break;
            case 7: icon = R.drawable.ic_vector_label_query_all_package; break;
            case 8: icon = R.drawable.ic_vector_label_reboot; break;
            case 9: icon = R.drawable.ic_vector_label_record_audio; break;
            case 10: icon = R.drawable.ic_vector_label_sms; break;
            default: break;
        }
        iconView.setImageResource(icon);

        ViewPropertyAnimator arrowAnimator = arrowView.animate();
        // A running arrow animation is cancelled first, so the snap to 180 degrees (expanded) or
        // 360 (collapsed) is not overwritten by an animation from the holder's previous group.
        arrowAnimator.cancel();
        if (isGroupExpanded(position)) {
            arrowView.setRotation(180f);
        } else {
            arrowView.setRotation(360f);
        }
    }

    @Override
    public final BaseViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(
                parent, R.layout.list_item_permission_label_sub, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public final SelectableViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(
                parent, R.layout.list_item_permission_label_group, parent, false);
        return new GroupViewHolder(view);
    }

    public static final class ChildViewHolder extends BaseViewHolder {
        public final TextView commentView;
        public final TextView titleView;
        public final ImageView iconView;
        public final TextView emptyCommentView;
        public final View arrowView;

        public ChildViewHolder(View view) {
            super(view);
            commentView = view.findViewById(R.id.tv_comment);
            titleView = view.findViewById(R.id.tv_title);
            iconView = view.findViewById(R.id.iv_icon);
            emptyCommentView = view.findViewById(R.id.tv_empty_comment);
            arrowView = view.findViewById(R.id.iv_arrow);
        }
    }

    public static final class GroupViewHolder extends SelectableViewHolder {
        public final TextView titleView;
        public final View arrowView;
        public final TextView countView;
        public final ImageView iconView;

        public GroupViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            arrowView = view.findViewById(R.id.iv_arrow);
            countView = view.findViewById(R.id.tv_count);
            iconView = view.findViewById(R.id.iv_icon);
        }

        /**
         * Selecting animates the arrow to 360 degrees and deselecting to 180, each over 300
         * milliseconds, matching the angles onBindGroupViewHolder sets without animation.
         */
        @Override
        public final void onSelected() {
            arrowView.animate().rotation(360).setDuration(300).start();
        }

        @Override
        public final void onDeselected() {
            arrowView.animate().rotation(180).setDuration(300).start();
        }
    }
}
