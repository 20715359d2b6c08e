/*
 * Shows the ignored apps as a searchable list with an icon, a label and a remove button on each
 * row. allApps holds every entry and filteredApps holds the rows on screen. The Filter matches
 * labels against the query off the main thread, and publishResults swaps in the result and
 * redraws. App labels are looked up lazily from the package name and cached on the item, both
 * while filtering and while binding. A button tap sends the row's item to the threat detail view
 * through presenter.
 */
package app.antivirus.list;

import app.remoteconfig.JsonObjectSource;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.scan.view2.ThreatDetailView;
import app.servicestarter.AppUtils;
import app.servicestarter.LabelUtils;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import fancy.lib.antivirus.ui.activity.AntivirusIgnoreListMainActivity;

import fancybattery.clean.security.phonemaster.R;

import scanmodel.IgnoredAppItem;

import views.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public final class IgnoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyChecker, Filterable {
    public final AntivirusIgnoreListMainActivity activity;
    /**
     * Assigned from outside; while it is null, button taps do nothing.
     */
    public JsonObjectSource presenter;

    public List<IgnoredAppItem> allApps;
    /**
     * The rows actually shown. getItemCount and isEmpty treat null as an empty list, while
     * getItemId and binding index straight into it.
     */
    public List<IgnoredAppItem> filteredApps;

    public final Filter filter = new Filter() {
        // Android runs this on a worker thread. It reads allApps and fills in missing labels, and
        // leaves the assignment to filteredApps to publishResults on the main thread.
        @Override
        public Filter.FilterResults performFiltering(CharSequence results) {
            Filter.FilterResults oldResults = new Filter.FilterResults();

            List<IgnoredAppItem> tempObjects = IgnoreListAdapter.this.allApps;
            // Missing or empty source data gives a count of 0, which publishResults turns into a
            // fresh empty list.
            if (tempObjects == null || tempObjects.isEmpty()) {
                oldResults.values = null;
                oldResults.count = 0;
                return oldResults;
            }
            // An empty query shows everything, and the allApps list object itself becomes
            // filteredApps.
            if (TextUtils.isEmpty(results)) {
                oldResults.values = IgnoreListAdapter.this.allApps;
                oldResults.count = IgnoreListAdapter.this.allApps.size();
                return oldResults;
            }
            // Keep the apps whose label contains the query, ignoring case
            ArrayList<IgnoredAppItem> newItems = new ArrayList<>();
            for (IgnoredAppItem orItem : IgnoreListAdapter.this.allApps) {
                // The label is looked up once and cached on the item
                if (orItem.label == null && !TextUtils.isEmpty(orItem.label = AppUtils.getAppLabel(IgnoreListAdapter.this.activity, orItem.packageName))) {
                    // normalizedLabel is filled only when the lookup returns a non-empty label. If
                    // the lookup returns null, label stays null and is looked up again on the next
                    // filter pass or bind.
                    orItem.normalizedLabel = LabelUtils.normalize(orItem.label);
                }
                String name = orItem.label;
                // Both sides are lowercased, so the query "ma" keeps an item labelled "Maps".
                // Items whose label is still empty never match a non-empty query.
                if (!TextUtils.isEmpty(name) && name.toLowerCase().contains(results.toString().toLowerCase())) {
                    newItems.add(orItem);
                }
            }
            oldResults.values = newItems;
            oldResults.count = newItems.size();
            return oldResults;
        }

        @Override
        public void publishResults(CharSequence constraint, Filter.FilterResults results) {
            List<IgnoredAppItem> list;
            // A count of 0 or less yields a new empty list, so filteredApps is not null after a
            // filter pass.
            if (results.count <= 0) {
                list = new ArrayList<>();
            }
            else {
                list = (List<IgnoredAppItem>) results.values;
            }

            IgnoreListAdapter.this.filteredApps = list;
            IgnoreListAdapter.this.notifyDataSetChanged();
        }
    };

    public IgnoreListAdapter(AntivirusIgnoreListMainActivity activity) {
        this.activity = activity;
        // Stable ids come from getItemId, which hashes the package name of each shown row.
        setHasStableIds(true);
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    @Override
    public int getItemCount() {
        return this.filteredApps == null ? 0 : this.filteredApps.size();
    }

    @Override
    public long getItemId(int position) {
        return this.filteredApps.get(position).packageName.hashCode();
    }

    @Override
    public boolean isEmpty() {
        return this.filteredApps == null || this.filteredApps.isEmpty();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder svh = (AppViewHolder) holder;
        IgnoredAppItem item = this.filteredApps.get(position);

        View initView = svh.itemView;
        TextView findViewById = svh.button;
        TextView label2TextView = svh.label;
        ImageView icon2ImageView = svh.icon;

        Context context = initView.getContext();
        String pkgName = item.packageName;
        String hasInstalledPkg = item.packageName;
        // For an installed app, the icon is loaded with the item itself as the Glide model, and
        // the label is resolved and cached as in the filter. For any other package, the
        // placeholder icon is shown and the package name stands in for the label.
        boolean installedPkg = AppUtils.isPackageInstalled(context, pkgName);
        AntivirusIgnoreListMainActivity antivirusIgnoreListMainActivity = this.activity;
        if (installedPkg) {
            Glide.with(antivirusIgnoreListMainActivity)
                    .load(item)
                    .into(icon2ImageView);
            if (item.label == null && !TextUtils.isEmpty(item.label = AppUtils.getAppLabel(antivirusIgnoreListMainActivity, hasInstalledPkg))) {
                item.normalizedLabel = LabelUtils.normalize(item.label);
            }
            label2TextView.setText(item.label);
        }
        else {
            Glide.with(antivirusIgnoreListMainActivity)
                    .load(R.drawable.ic_vector_default_placeholder)
                    .into(icon2ImageView);
            label2TextView.setText(hasInstalledPkg);
        }
        // The button reads Remove on every row, whether or not the app is installed.
        findViewById.setText(R.string.remove);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_add_app, parent, false);
        return new AppViewHolder(view);
    }

    /**
     * Holds one row's views; the button click is handled here instead of in the adapter.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView label;
        public final Button button;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_logo);
            this.label = itemView.findViewById(R.id.tv_label);
            Button button = itemView.findViewById(R.id.btn_add);
            this.button = button;
            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            JsonObjectSource jsonObjectSource;
            // The position is -1 while the row has no position. The bounds check also guards
            // against a list that shrank after a filter pass.
            int position = getAdapterPosition();
            if (IgnoreListAdapter.this.presenter != null && position >= 0
                    && position < IgnoreListAdapter.this.getItemCount()) {
                jsonObjectSource = IgnoreListAdapter.this.presenter;
                IgnoredAppItem item = filteredApps.get(position);
                // The presenter's source must be the ignore list activity, and that activity's
                // presenter view must be a ThreatDetailView, or the casts throw.
                PresentableBaseActivity activity = (AntivirusIgnoreListMainActivity) jsonObjectSource.source;
                ((ThreatDetailView) activity.presenter.getPresenter()).showThreatDetail(item);
            }
        }
    }
}
