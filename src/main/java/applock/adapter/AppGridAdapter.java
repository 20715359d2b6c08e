/*
 * Backs a grid of apps in which each cell shows an icon, a label and a check mark, with the
 * selection kept in the shared selected set of AppInfo objects. A full bind loads everything,
 * while a rebind carrying SELECTION_PAYLOAD only swaps the check drawable, so a tap can refresh
 * the mark without reloading the icon or label. Once a listener is set, a cell tap passes its
 * position to refreshSelection from SelectableAdapter, and isSelectable flips the app's membership
 * in selected.
 */
package applock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.selection.SelectableAdapter;
import com.bumptech.glide.Glide;
import lockmodel.AppInfo;
import fancy.lib.applock.ui.activity.InitAppLockActivity;
import fancy.lib.applock.ui.activity.NoOpSelectionListener;
import fancybattery.clean.security.phonemaster.R;
import views.ViewInflater;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class AppGridAdapter extends SelectableAdapter<RecyclerView.ViewHolder> {

    public InitAppLockActivity activity;
    public NoOpSelectionListener listener3;

    public ArrayList apps;
    public HashSet selected;

    /**
     * For a position inside 0..getItemCount()-1 this adds the app to selected if it is absent or
     * removes it if present, then returns true; an out-of-range position returns false and leaves
     * the set unchanged.
     */
    @Override public boolean isSelectable(int position) {
        HashSet selection = selected;
        // Filter out invalid position
        if (position < 0 || position >= getItemCount()) {
            return false;
        }

        List<AppInfo> apps = (List<AppInfo>) this.apps;
        AppInfo app = apps.get(position);

        if (selection.contains(app)) {
            selection.remove(app);
        } else {
            selection.add(app);
        }
        return true;
    }

    @Override public int getItemCount() {
        List<AppInfo> apps = this.apps;
        return apps == null ? 0 : apps.size();
    }

    /**
     * Ids come from the package name's hash widened to long, so equal package names share an id
     * and a null name gives 0.
     */
    @Override public long getItemId(int position) {
        AppInfo app = (AppInfo) apps.get(position);
        return Objects.hashCode(app.packageName);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Only the check icon depends on selection, so a selection payload skips the Glide load
        // and the label work done by the full bind.
        if (payloads.contains(SELECTION_PAYLOAD)) {
            AppGridViewHolder vh = (AppGridViewHolder) holder;
            AppInfo app = (AppInfo) apps.get(position);
            if (selected.contains(app)) {
                vh.check.setImageResource(R.drawable.ic_vector_checked_primary_circle);
            } else {
                vh.check.setImageResource(R.drawable.ic_vector_gray_check);
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.grid_item_applock_app, parent, false);
        return new AppGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppGridViewHolder vh = (AppGridViewHolder) holder;
        AppInfo info = ((List<AppInfo>) apps).get(position);
        Glide.with(activity)
            .load(info)
            .into(vh.icon);

        if (selected.contains(info)) {
            vh.check.setImageResource(R.drawable.ic_vector_checked_primary_circle);
        } else {
            vh.check.setImageResource(R.drawable.ic_vector_gray_check);
        }

        // The label is read only after loadLabel has been called with the activity.
        info.loadLabel(activity);
        vh.name.setText(info.label);
    }

    public final class AppGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView icon;
        public final ImageView check;
        public final TextView name;

        public AppGridViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            check = itemView.findViewById(R.id.iv_check);
            name = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            // A position outside the list, such as NO_POSITION (-1) while the cell is being
            // removed, ends the click early.
            if (position < 0 || position >= getItemCount()) {
                return;
            }

            final NoOpSelectionListener listener = listener3;
            if (listener == null) {
                return;
            }

            AppInfo app = (AppInfo) apps.get(position);

            refreshSelection(position);
        }
    }
}
