/*
 * Backs a RecyclerView of installed apps in which each row shows the app's name, icon, install
 * date, size and last-used time, with a checkbox for multi-select and a row tap that opens an
 * app-info bottom sheet. setAppList replaces the source list and gives displayedApps its own copy,
 * and AppFilter narrows displayedApps by a text query and then redraws every row. Each full bind
 * records which package sits at which position, so getPositionByPackage can find a row. The
 * payload overload redraws only the size or last-used text. Selection state lives in the host
 * activity's selectedPackages set, not in the adapter.
 */
package app.manager.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.servicestarter.ByteFormatter;

import app.briribex.NotificationClickHandler;

import app.selection.SelectableAdapter;

import app.identity.PackageIdentity;

import app.cleanup.PackageSizeCache;
import app.cleanup.PackageSizeStore;

import app.ui.scroll.DisplayUtils;

import app.appmanager.ui.AppListFragment;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;

import fancybattery.clean.security.phonemaster.R;

import views.ViewInflater;


import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class AppListAdapter extends SelectableAdapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyChecker, Filterable {

    /**
     * Used for string lookups, relative-time formatting and Glide requests.
     */
    public final FragmentActivity activity;
    /**
     * Chooses the highlight line made opaque in onCreateViewHolder: 1 is the install line, 2 the
     * size line and 3 the last-used line; any other value highlights none.
     */
    public final int mode;
    /**
     * Full unfiltered list, which AppFilter uses as the base for every query.
     */
    public List<PackageIdentity> allApps;
    /**
     * Rows actually shown. setAppList and AppFilter.publishResults replace it as a whole rather
     * than editing it.
     */
    public ArrayList displayedApps;
    /**
     * Declared as the method-less AppListHost, but isSelectable and onBindViewHolder cast it to
     * AppManagerActivity.AppListHostImpl, so any other implementation fails those casts.
     */
    public final AppListHost host;
    /**
     * Starts true so a list that hasn't been filled yet does not report itself empty;
     * AppManagerPagerAdapter.refreshFragmentsDisplay sets it from the host's loading state.
     */
    public boolean loading = true;
    /**
     * Position to the package last fully bound there; positionByPackage is its reverse.
     */
    public final SparseArray<String> packageNames;
    public final HashMap positionByPackage;

    /**
     * When false, rows show need-permission text for both size and last used, and neither store is
     * queried.
     */
    public boolean hasUsagePermission = true;
    public NotificationClickHandler clickHandler;
    /**
     * Cached cutoff for the pre-installed check; 0 means it has not been computed yet.
     */
    public long baseInstallTime = 0L;

    public AppListAdapter(FragmentActivity activity, AppListHost host, int mode) {
        this.activity = activity;
        this.host = host;
        this.mode = mode;
        this.allApps = new ArrayList();
        this.displayedApps = new ArrayList();
        setHasStableIds(true);
        packageNames = new SparseArray<>();
        positionByPackage = new HashMap<>();
    }

    @Override
    public boolean isSelectable(int position) {
        if (this.displayedApps == null || this.displayedApps.isEmpty() || position < 0) {
            return false;
        }
        String packageName = ((PackageIdentity) this.displayedApps.get(position)).packageName;
        AppManagerActivity.AppListHostImpl host = (AppManagerActivity.AppListHostImpl) this.host;
        if (host.activity.selectedPackages.contains(packageName)) {
            host.activity.selectedPackages.remove(packageName);
        } else {
            host.activity.selectedPackages.add(packageName);
        }
        return true;
    }

    /**
     * Gives the position from the last full bind, or -1 if the package hasn't been bound since
     * setAppList or lost its entry when its position was rebound to another package.
     */
    public int getPositionByPackage(String packageName) {
        Integer position = (Integer) positionByPackage.get(packageName);
        return position == null ? -1 : position;
    }

    /**
     * A null list becomes empty. Both position maps are cleared because old positions no longer
     * hold, and nothing calls notifyDataSetChanged here, so the caller triggers the redraw.
     */
    public void setAppList(List<PackageIdentity> appList) {
        this.allApps = appList == null ? new ArrayList<>() : appList;
        this.displayedApps = new ArrayList<>(this.allApps);
        packageNames.clear();
        positionByPackage.clear();
    }

    @Override
    public Filter getFilter() {
        return new AppFilter(this);
    }

    @Override
    public int getItemCount() {
        return this.displayedApps == null ? 0 : this.displayedApps.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the package name's hash, so an app keeps the same id through filtering and
        // reordering, as setHasStableIds requires.
        String packageName = ((PackageIdentity) this.displayedApps.get(position)).packageName;
        return packageName.hashCode();
    }

    @Override
    public boolean isEmpty() {
        // While loading this is never true; once loading is false, zero rows counts as empty.
        return !this.loading && getItemCount() <= 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_app_manager_app, parent, false);
        AppViewHolder holder = new AppViewHolder(view);
        // For example, mode 2 makes only appSizeLine fully opaque for every row this holder later
        // shows.
        if (this.mode == 1) {
            holder.installationLine.setAlpha(1);
        } else if (this.mode == 3) {
            holder.lastUsedLine.setAlpha(1);
        } else if (this.mode == 2) {
            holder.appSizeLine.setAlpha(1);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String tag;
        PackageIdentity packageIdentity = (PackageIdentity) this.displayedApps.get(position);
        AppViewHolder appViewHolder = (AppViewHolder) holder;

        //set app name

        appViewHolder.nameView.setText(packageIdentity.title);
        tag = packageIdentity.packageName;

        // set install date; apps installed before 2000-01-01 count as pre-installed
        long installDate = packageIdentity.firstInstallTime;
        long baseTime = this.baseInstallTime;
        // The cutoff is parsed once with a US-locale day-month-year pattern and cached, so later
        // binds skip the parsing.
        if (baseTime <= 0L) {
            DateFormat setDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            Date date = null;
            try {
                date = setDate.parse("01-01-2000");
            } catch (ParseException e) {
            }
            baseTime = date.getTime();
            this.baseInstallTime = baseTime;
        }
        // The comparison is strict, so an install time exactly equal to the cutoff also shows the
        // pre-installed text; both branches fill the same text_installed_time template with a
        // different argument.
        if(installDate>baseTime) {
            String lastUse=DisplayUtils.formatRelativeTime(activity, packageIdentity.firstInstallTime);
            appViewHolder.installDateView.setText(activity.getString(R.string.text_installed_time,lastUse));
        }else{
            String lastUse=activity.getString(R.string.pre_installed);
            appViewHolder.installDateView.setText(activity.getString(R.string.text_installed_time,lastUse));
        }

        // set selection state
        appViewHolder.checkBox.setChecked(((AppManagerActivity.AppListHostImpl) this.host).activity.selectedPackages.contains(tag));

        if(hasUsagePermission) {

            // set app size
            long cacheSize = PackageSizeCache.getInstance().getSize(tag);
            // A cached size of -2 means no size is available and shows need-permission text; any
            // other value is formatted by ByteFormatter.formatBytes.
            if (cacheSize != -2) {
                String strSize = ByteFormatter.formatBytes(1, cacheSize);
                appViewHolder.sizeView.setText(activity.getString(R.string.text_size_used, strSize));
            } else {
                appViewHolder.sizeView.setText(activity.getString(R.string.text_size_used, activity.getString(R.string.need_permission)));
            }

            // set last used
            long lastUsed = PackageSizeStore.getInstance().getSize(tag);
            // Sentinels: -2 shows the "--:--:--" placeholder, -1 shows the 30-days-unused text,
            // and any other value is treated as a timestamp and shown relative to now.
            if (lastUsed == -2) {
                appViewHolder.lastUsedView.setText(activity.getString(R.string.text_last_used_time, "--:--:--"));
            } else if (lastUsed == -1) {
                appViewHolder.lastUsedView.setText(activity.getString(R.string.text_last_used_time, activity.getString(R.string.text_30_days_unused)));
            } else {
                String lastUse = DisplayUtils.formatRelativeTime(activity, lastUsed);
                appViewHolder.lastUsedView.setText(activity.getString(R.string.text_last_used_time, lastUse));
            }
        } else {
            appViewHolder.sizeView.setText(activity.getString(R.string.text_size_used,activity.getString(R.string.need_permission)));
            appViewHolder.lastUsedView.setText(activity.getString(R.string.text_last_used_time,activity.getString(R.string.need_permission)));
        }
        // The icon loads asynchronously through Glide with the PackageIdentity itself as the
        // model.
        Glide.with(activity).load(packageIdentity).into(appViewHolder.iconView);
        // If this position last held another package, that package's reverse entry is dropped
        // first. For example, if position 4 showed "a" and now shows "b",
        // getPositionByPackage("a") returns -1 and "b" maps to 4.
        String oldPkg = this.packageNames.get(position);
        if (oldPkg != null) {
            this.positionByPackage.remove(oldPkg);
        }
        this.packageNames.remove(position);
        this.packageNames.put(position, tag);
        this.positionByPackage.put(tag, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // With no payload this is an ordinary full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        // Only the first payload is examined, and it is matched with == against the string
        // literals, so a notifier must pass those same constants; any other payload falls through
        // to a full bind.
        Object payload = payloads.get(0);
        // Redraws just the size text, using the same -2 rule as the full bind but without checking
        // hasUsagePermission.
        if (payload == "app_size") {
            PackageIdentity packageIdentity = (PackageIdentity) this.displayedApps.get(position);

            AppViewHolder appViewHolder = (AppViewHolder) holder;
            long cacheSize = PackageSizeCache.getInstance().getSize(packageIdentity.packageName);
            if (cacheSize != -2) {
                String strSize = ByteFormatter.formatBytes(1, cacheSize);
                appViewHolder.sizeView.setText(activity.getString(R.string.text_size_used, strSize));
            } else {
                appViewHolder.sizeView.setText(activity.getString(R.string.text_size_used, activity.getString(R.string.need_permission)));
            }

            return;
        }

        // Redraws just the last-used text, using the same -2 and -1 sentinels as the full bind.
        if (payloads.get(0) == "last_used_time") {
            PackageIdentity packageIdentity = (PackageIdentity) this.displayedApps.get(position);
            AppViewHolder appViewHolder = (AppViewHolder) holder;

            long lastUsed = PackageSizeStore.getInstance().getSize(packageIdentity.packageName);
            if (lastUsed == -2) {
                appViewHolder.lastUsedView.setText(activity.getString(R.string.text_last_used_time, "--:--:--"));
            } else if (lastUsed == -1) {
                appViewHolder.lastUsedView.setText(activity.getString(R.string.text_last_used_time, activity.getString(R.string.text_30_days_unused)));
            } else {
                String lastUse = DisplayUtils.formatRelativeTime(activity, lastUsed);
                appViewHolder.lastUsedView.setText(activity.getString(R.string.text_last_used_time, lastUse));
            }
            return;
        }

        onBindViewHolder(holder, position);
    }

    /**
     * Caches one row's views and handles taps on both the whole row and its checkbox.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView iconView;
        public final TextView nameView;
        public final CheckBox checkBox;
        public final TextView installDateView;
        public final TextView lastUsedView;
        public final TextView sizeView;
        public final View installationLine;
        public final View lastUsedLine;
        public final View appSizeLine;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(io.bidmachine.R.id.iv_app_icon);
            nameView = (TextView) itemView.findViewById(io.bidmachine.R.id.tv_app_name);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_app_select);
            installDateView = (TextView) itemView.findViewById(R.id.tv_app_install_date);
            lastUsedView = (TextView) itemView.findViewById(R.id.tv_last_used_time);
            sizeView = (TextView) itemView.findViewById(R.id.tv_app_size);
            installationLine =itemView.findViewById(R.id.v_installation_line);
            lastUsedLine=itemView.findViewById(R.id.v_last_used_line);
            appSizeLine=itemView.findViewById(R.id.v_app_size_line);
            // One listener serves both views; onClick tells them apart by comparing the clicked
            // view.
            itemView.setOnClickListener(this);
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A checkbox tap goes to SelectableAdapter.refreshSelection with the current adapter
            // position and never opens the sheet.
            if (view == checkBox) {
                AppListAdapter.this.refreshSelection(getBindingAdapterPosition());
                return;
            }
            int position = getBindingAdapterPosition();

            NotificationClickHandler app_info_handler = AppListAdapter.this.clickHandler;

            // getBindingAdapterPosition gives -1 for a holder that is no longer bound, so that
            // case, a missing handler and an out-of-range position all end here without action.
            if (app_info_handler == null || position < 0 || position >= getItemCount()) {
                return;
            }

            PackageIdentity packageIdentity1 = (PackageIdentity) AppListAdapter.this.displayedApps.get(position);

            // The handler's target is cast to AppListFragment, and the sheet opens only when that
            // fragment's activity is an AppManagerActivity.
            Fragment fragment = (AppListFragment) app_info_handler.target;
            AppListFragment.logger.debug("==> onItemClicked, packageName: " + packageIdentity1.packageName);
            FragmentActivity activity = fragment.getActivity();
            if (!(activity instanceof AppManagerActivity)) {
                return;
            }

            AppManagerActivity appManagerActivity = (AppManagerActivity) activity;

            AppManagerActivity.AppInfoBottomSheetFragment app_info_fragment = new AppManagerActivity.AppInfoBottomSheetFragment();

            // Pass app info as arguments
            Bundle args = new Bundle();
            args.putString("APP_PKG_NAME", packageIdentity1.packageName);
            // The sheet's arguments: APP_DATE is the install time, APP_VERSION the version name,
            // INSTALLER_APP the installer package.
            args.putLong("APP_DATE",packageIdentity1.firstInstallTime);
            args.putString("APP_VERSION",packageIdentity1.versionName);
            args.putString("APP_NAME", packageIdentity1.title);
            args.putString("INSTALLER_APP",packageIdentity1.installerPackageName);
            app_info_fragment.setArguments(args);

            // Show the dialog
            app_info_fragment.showDialog(appManagerActivity, "AppInfoDialog");

        }
    }

    /**
     * Marker type with no methods; see the host field for the concrete type the adapter needs.
     */
    public interface AppListHost {

    }

    /**
     * As with any android.widget.Filter, performFiltering runs on a worker thread and
     * publishResults runs on the UI thread.
     */
    public static final class AppFilter extends Filter {

        public final AppListAdapter adapter;

        public AppFilter(AppListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence query) {
            FilterResults results = new FilterResults();

            final List<PackageIdentity> baseList = adapter.allApps;

            // An empty or null query returns the base list itself, with a count of 0 if that list
            // is null.
            if (TextUtils.isEmpty(query)) {
                results.values = baseList;
                results.count = baseList != null ? baseList.size() : 0;
                return results;
            }

            // Matching is case-insensitive: the query and both fields are lowered with the default
            // locale. For example, "Cam" becomes "cam" and matches the title "Camera". An item
            // with a null title or sortKey is skipped even if the other field would match.
            final String lowerQuery = query.toString().toLowerCase();
            ArrayList<PackageIdentity> filtered = new ArrayList<>();

            for (PackageIdentity item : baseList) {
                final String title = item.title;
                final String sortKey = item.sortKey;
                if (title == null || sortKey == null) {
                    continue;
                }
                if (title.toLowerCase().contains(lowerQuery) || sortKey.toLowerCase().contains(lowerQuery)) {
                    filtered.add(item);
                }
            }

            results.values = filtered;
            results.count = filtered.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // A zero count installs a fresh empty list rather than trusting results.values, which
            // may be null. Otherwise the result list becomes displayedApps directly, and for an
            // empty query that is allApps itself, not a copy.
            if (results.count <= 0) {
                adapter.displayedApps = new ArrayList<>();
            } else {
                adapter.displayedApps = (ArrayList) results.values;
            }
            // A full refresh is used because filtering can change any row; the position maps are
            // left as they are until rows rebind.
            adapter.notifyDataSetChanged();
        }
    }


}
