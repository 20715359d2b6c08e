/*
 * Searches the adapter's full section list by app label and shows the matches. performFiltering
 * runs off the main thread and builds new sections that keep each title and only the matching
 * apps, dropping sections left empty. publishResults runs on the main thread and swaps the result
 * into the adapter. A null or empty items list yields nothing; an empty query yields the full
 * list.
 */
package applock.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import lockmodel.AppInfo;
import fancy.lib.applock.ui.activity.AddAppLockActivity;

import java.util.ArrayList;
import java.util.List;

public final class AppLockFilter extends Filter {
    public final AppLockAdapter adapter;

    public AppLockFilter(AppLockAdapter adapter_) {
        super();
        this.adapter = adapter_;
    }

    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        AppLockAdapter adapter_ = this.adapter;
        AddAppLockActivity context_ = adapter_.activity;
        List list = adapter_.items;
        // No source sections gives count 0, which publishResults turns into an empty list.
        if (list == null || list.isEmpty()) {
            filterResults.values = null;
            filterResults.count = 0;
        } else {
            List allItems;
            // An empty query returns the original list itself, not a copy, restoring every
            // section.
            if (TextUtils.isEmpty(charSequence)) {
                allItems = this.adapter.items;
                filterResults.values = allItems;
                filterResults.count = allItems.size();
            } else {
                ArrayList filteredSections = new ArrayList();
                for (AdapterItem item : this.adapter.items) {
                    ArrayList matchingApps;
                    ArrayList sectionApps;
                    AppInfo appInfo;
                    if (item instanceof UnlockedAppGroup) {
                        sectionApps = ((UnlockedAppGroup) item).items;
                        matchingApps = new ArrayList<>();
                        for (Object obj : sectionApps) {
                            appInfo = (AppInfo) obj;
                            // Labels may not be loaded yet, so each is loaded here on the worker
                            // thread before matching.
                            appInfo.loadLabel(context_);
                            String label = appInfo.label;
                            // Case-insensitive substring match; for example "ma" keeps "Gmail" and
                            // "Maps" but not "Chrome". Apps with a null label never match.
                            if (label != null && label.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                matchingApps.add(appInfo);
                            }
                        }
                        // New group objects are built so the full list keeps its own sections, and
                        // groups with no matches are left out.
                        if (!matchingApps.isEmpty()) {
                            UnlockedAppGroup unlockedAppGroup = new UnlockedAppGroup();
                            unlockedAppGroup.title = item.title;
                            unlockedAppGroup.items = matchingApps;
                            filteredSections.add(unlockedAppGroup);
                        }
                    } else {
                        sectionApps = ((LockedAppGroup) item).items;
                        matchingApps = new ArrayList<>();
                        for (Object obj : sectionApps) {
                            appInfo = (AppInfo) obj;
                            appInfo.loadLabel(context_);
                            String label = appInfo.label;
                            if (label != null && label.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                matchingApps.add(appInfo);
                            }
                        }
                        if (!matchingApps.isEmpty()) {
                            LockedAppGroup lockedAppGroup = new LockedAppGroup();
                            lockedAppGroup.title = item.title;
                            lockedAppGroup.items = matchingApps;
                            filteredSections.add(lockedAppGroup);
                        }
                    }
                }
                filterResults.values = filteredSections;
                // count is the number of sections kept, not the number of apps.
                filterResults.count = filteredSections.size();
            }
        }
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        List list;
        // A zero count shows an empty list instead of reading values, which may be null.
        if (filterResults.count <= 0) {
            list = new ArrayList();
        } else {
            list = (List) filterResults.values;
        }
        // Only the shown sections change; items still holds the full list for the next search.
        this.adapter.setSections(list);
        this.adapter.notifyDataSetChanged();
    }
}
