/*
 * Shows per-app traffic rows in a RecyclerView. refreshData filters allItems into displayedItems
 * by the current mode, sorts them, toggles the activity's empty view and notifies the list.
 * onBindViewHolder then fills each row's icon, name, byte text, usage bar and stop button from the
 * item and the same mode. Mode 0 keys on firstSeen, mode 1 on lastSeen and mode 2 on totalSize.
 */
package app.traffic.list;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.servicestarter.AppUtils;

import app.core2.Logger;

import app.scan3.PackageGroup;

import app.ui3.DateFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import fancy.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import fancy.lib.networktraffic.ui.view.NetworkTrafficUsageBarView;

import fancybattery.clean.security.phonemaster.R;

import views.ViewInflater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.logging.LogHelper;


public final class NetworkTrafficAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyChecker {

    public static final Logger LOG = Logger.forClass(NetworkTrafficAppAdapter.class);
    
    /**
     * Used during binding for Glide, the package manager and the application context.
     */
    public final NetworkTrafficMainActivity activity;
    /**
     * Source list for refreshData; it must be assigned first, since refreshData iterates it
     * without a null check.
     */
    public ArrayList allItems;
    /**
     * Filtered, sorted subset of allItems that the list shows. It is null until the first
     * refreshData that gets past its early check, and the same list object is reused after that.
     */
    public ArrayList displayedItems;
    /**
     * May be null; when set, refreshData toggles its empty view, and AppDetailClickListener
     * launches settings from it.
     */
    public NetworkTrafficMainActivity attachedActivity;
    /**
     * Expected to be 0, 1 or 2; it picks the filter, comparator, byte figure and percent for every
     * row, and any other value leaves the list empty.
     */
    public int sortMode;

    public NetworkTrafficAppAdapter(NetworkTrafficMainActivity activity) {
        this.activity = activity;
        // Because the mode starts at 2, a first refreshData(2, false) does nothing, and the list
        // stays null with zero items; passing animated true forces the first build.
        this.sortMode = 2;
    }
    
    public final void refreshData(int sortMode, boolean animated) {
        // Rebuilds only on a mode change or when animated is true; for example, refreshData(1,
        // false) while already in mode 1 returns at once.
        if (sortMode != this.sortMode || animated) {
            this.sortMode = sortMode;
            ArrayList displayedList = this.displayedItems;
            if (displayedList == null) {
                this.displayedItems = new ArrayList();
            } else {
                displayedList.clear();
            }

            Iterator iterator = this.allItems.iterator();

            while(iterator.hasNext()) {
                Object item = iterator.next();
                PackageGroup packageGroup = (PackageGroup) item;
                int i = this.sortMode;
                // Keeps only items with a positive value in the field the mode sorts by: firstSeen
                // for 0, lastSeen for 1, totalSize for 2.
                if (i != 0) {
                    if (i != 1) {
                        if (i == 2) {
                            if (packageGroup.totalSize > 0L) {
                                this.displayedItems.add(packageGroup);
                            }
                        }
                    } else if (packageGroup.lastSeen > 0L) {
                        this.displayedItems.add(packageGroup);
                    }
                } else if (packageGroup.firstSeen > 0L) {
                    this.displayedItems.add(packageGroup);
                }
            }

            // For an unknown mode the comparator stays null, but the filter has then left the list
            // empty, so Collections.sort compares nothing.
            Comparator comparator = null;
            int i = this.sortMode;
            if (i != 0) {
                if (i != 1) {
                    if (i == 2) {
                        comparator = new BackgroundBytesComparator();
                    }
                } else {
                    comparator = new MobileBytesComparator();
                }
            } else {
                comparator = new TotalBytesComparator();
            }

            Collections.sort(this.displayedItems, comparator);
            LOG.debug("data prepared for exhibition");
            if (null != this.attachedActivity) {
                boolean isEmpty = this.displayedItems.isEmpty();
                // 0 is View.VISIBLE and 8 is View.GONE, so the empty view appears exactly when no
                // item passed the filter.
                this.attachedActivity.emptyView.setVisibility(isEmpty ? 0 : 8);
            }
            // A full refresh, since filtering can change which rows exist as well as their order.
            this.notifyDataSetChanged();
        }

    }
    
    @Override
    public final int getItemCount() {
        ArrayList list = this.displayedItems;
        return list != null ? list.size() : 0;
    }
    
    @Override
    public final boolean isEmpty() {
        return this.getItemCount() == 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogHelper.logWithValue("==> onBindViewHolder, position ", position, LOG);
        PackageGroup item = (PackageGroup) this.displayedItems.get(position);
        NetworkTrafficAppAdapter.AppViewHolder viewHolder = (NetworkTrafficAppAdapter.AppViewHolder) holder;
        int kind = item.kind;
        List packages = item.packageNames;
        boolean packageAvailable = true;
        // Rows with no package names or no paths are logged, and the method returns before any
        // view in the holder is changed.
        if (packages == null || packages.isEmpty()) {
            packageAvailable = false;
        }

        if (!packageAvailable) {
            LOG.error("no available package name for uid: " + kind, null);
            return;
        }

        packages = item.paths;
        boolean pathAvailable = true;
        if (packages == null || packages.isEmpty()) {
            pathAvailable = false;
        }

        if (!pathAvailable) {
            LOG.error("no available app name for uid: " + kind, null);
            return;
        }

        NetworkTrafficMainActivity activity = this.activity;
        // The PackageGroup itself is handed to Glide as the model, with a placeholder drawable
        // shown until an image is set.
        RequestBuilder request = Glide.with(activity).load((Object) item).placeholder(R.drawable.ic_vector_default_placeholder);
        ImageView iconView = viewHolder.iconView;
        View stopButton = viewHolder.stopButton;
        request.into(iconView);
        // paths.get(0) cannot fail here, because the guard above returned on a null or empty paths
        // list.
        viewHolder.appNameText.setText(item.paths.get(0));
        long bytes = 0L;
        int percent = 0;

        int sortMode = this.sortMode;
        // Mode 0 shows firstSeen with fileCount, mode 1 lastSeen with groupCount, and mode 2
        // firstSeen plus lastSeen with level, so 300 and 200 give 500. Other modes show 0.
        if (sortMode != 0) {
            if (sortMode != 1) {
                if (sortMode == 2) {
                    bytes = item.firstSeen + item.lastSeen;
                    percent = item.level;
                }
            } else {
                bytes = item.lastSeen;
                percent = item.groupCount;
            }
        } else {
            bytes = item.firstSeen;
            percent = item.fileCount;
        }

        String text = DateFormatter.formatFileSize(1, bytes);
        viewHolder.usedBytesText.setText(text);

        NetworkTrafficUsageBarView usageBar = viewHolder.usageBar;
        int mode = this.sortMode;
        // The bar always gets firstSeen as wifi and lastSeen as mobile, whatever the mode. Only
        // percent and mode vary.
        long wifiBytes = item.firstSeen;
        long mobileBytes = item.lastSeen;
        usageBar.percent = percent;
        usageBar.mode = mode;
        usageBar.wifiBytes = wifiBytes;
        usageBar.mobileBytes = mobileBytes;
        usageBar.invalidate();

        String packName = item.getPackageName();
        // An app that is already stopped keeps the stop button disabled
        boolean isStopped = false;
        try {
            isStopped = (activity.getPackageManager().getApplicationInfo(packName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // an unknown package counts as not stopped
        }
        if (!isStopped) {
            Context applicationContext = activity.getApplicationContext();
            // Whether the app may be stopped is worked out once and cached on the item
            if (!item.hidden) {
                String packageName = item.getPackageName();
                // True only when packageNames lacks com.android.vending, the lowercased name has
                // no google, and the app is not a system app; for example, com.google.android.gm
                // gives false.
                item.selected = item.packageNames != null && !item.packageNames.contains("com.android.vending")
                        && !packageName.toLowerCase().contains("google")
                        && !AppUtils.isSystemApp(applicationContext, packageName);
                item.hidden = true;
            }
            pathAvailable = item.selected;

        } else {
            pathAvailable = false;
        }
        // pathAvailable is reused as the enable flag: false for a stopped app, otherwise the
        // cached selected value.
        stopButton.setEnabled(pathAvailable);
        // A new listener is attached on every bind, so a recycled row acts on the item it now
        // shows.
        stopButton.setOnClickListener(new AppDetailClickListener(this, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.list_item_network_traffic_app, parent, false);
        return new AppViewHolder(itemView);
    }

    /**
     * Looks up each row's five views once, when the row is inflated, so binding makes no
     * findViewById calls.
     */
    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final Button stopButton;
        public final TextView appNameText;
        public final NetworkTrafficUsageBarView usageBar;
        public final TextView usedBytesText;


        public AppViewHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.stopButton = (Button) itemView.findViewById(R.id.btn_stop);
            this.appNameText = (TextView) itemView.findViewById(R.id.tv_app_name);
            this.usageBar = (NetworkTrafficUsageBarView) itemView.findViewById(R.id.v_usage_bar);
            this.usedBytesText = (TextView) itemView.findViewById(R.id.tv_used_bytes);
        }
    }
}
