/*
 * Shows a flat, searchable list of apps for the permission manager. allItems is a fixed copy of
 * the constructor's list, and items is what the RecyclerView displays. The filter rebuilds items
 * from allItems by a case-insensitive substring match on the label. Each row shows the app icon,
 * label and a sensitive-permission count, and a click goes to PermissionGroupClickListener. After
 * each filter pass, the host fragment's empty view is shown or hidden through emptyStateHolder.
 */
package permission;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.briribex.MultiActionCallback;
import app.permission.ui.PermissionAppListFragment;
import app.wifisecurity.StateCallback;

import apppackage.PackageItem;

import com.bumptech.glide.Glide;

import fancybattery.clean.security.phonemaster.R;

import views.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public final class PermissionListAdapter extends RecyclerView.Adapter implements Filterable {

    public MultiActionCallback hostFragment;
    public StateCallback emptyStateHolder;
    public final ArrayList<PackageItem> allItems = new ArrayList<>();
    /**
     * Starts as the very list passed to the constructor, so publishResults clears and refills the
     * caller's list in place until an empty result swaps in a new list.
     */
    public List<PackageItem> items;

    public PermissionListAdapter(List<PackageItem> sourceList) {
        this.items = sourceList;
        allItems.addAll(sourceList);
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int position) {
        PackageItem item = items.get(position);
        // Ids hash the package name, so a row keeps its id when filtering moves it to a new
        // position.
        return item.packageName.hashCode();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup,
            int viewType
    ) {
        View itemView = ViewInflater.inflate(viewGroup,
                R.layout.list_item_permission_manager, viewGroup, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder viewHolder,
            @SuppressLint("RecyclerView") int position
    ) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        PackageItem item = items.get(position);
        TextView titleView = holder.titleView;
        TextView commentView = holder.commentView;
        titleView.setText(item.label);
        ImageView iconView = holder.iconView;
        // Glide is given the PackageItem itself as the model.
        Glide.with(iconView.getContext()).load(item).into(iconView);
        // Visibility depends on permissionGroupMask while the count shown uses
        // sensitivePermissionCount.
        if (item.permissionGroupMask != 0) {
            commentView.setVisibility(View.VISIBLE);
            commentView.setText(commentView.getResources().getQuantityString(
                    R.plurals.comment_sensitive_permission_count,
                    items.get(position).sensitivePermissionCount, items.get(position).sensitivePermissionCount));
        } else {
            commentView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new PermissionGroupClickListener(this, item));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }

    public final Filter filter = new Filter() {
        @Override
        public final FilterResults performFiltering(final CharSequence constraint) {
            List<PackageItem> orig = allItems;
            List<PackageItem> result = new ArrayList<>();
            FilterResults results = new FilterResults();
            // An empty or null query returns allItems unchanged, restoring the full list.
            if (TextUtils.isEmpty(constraint)) {
                results.values = orig;
                results.count = orig.size();
            } else {
                for (PackageItem item : orig) {
                    // Both sides are lower-cased with the default locale, so the query cam matches
                    // both Camera and Webcam.
                    String lowerCaseLabel = item.label.toLowerCase();
                    String lowerCaseQuery = constraint.toString().toLowerCase();
                    if (lowerCaseLabel.contains(lowerCaseQuery)) {
                        result.add(item);
                    }
                }
                results.values = result;
                results.count = result.size();
            }

            return results;
        }

        @Override
        public final void publishResults(final CharSequence constraint, final FilterResults results) {
            // A zero count replaces items with a new empty list instead of clearing it; otherwise
            // the old contents are replaced with the results, which may be allItems itself.
            if (results.count <= 0) {
                items = new ArrayList<>();
            } else {
                items.clear();
                items.addAll((List<PackageItem>) results.values);
            }

            // Under the Filter contract this runs on the main thread, so the adapter can be
            // notified directly here.
            notifyDataSetChanged();
            StateCallback stateHolder = emptyStateHolder;
            if (stateHolder != null) {
                // The empty view follows the new item list: it is visible when no app matched and
                // hidden otherwise.
                boolean show = PermissionListAdapter.this.items.isEmpty();
                PermissionAppListFragment fragment = (PermissionAppListFragment) stateHolder.target;
                int visibility = show ? View.VISIBLE : View.GONE;
                fragment.emptyView.setVisibility(visibility);
            }
        }
    };

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView commentView;
        public final ImageView iconView;

        public ItemViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            commentView = view.findViewById(R.id.tv_comment);
            iconView = view.findViewById(R.id.iv_icon);
        }
    }
}
