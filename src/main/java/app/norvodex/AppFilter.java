/*
 * Narrows a NotificationAppAdapter's app list by a search text. performFiltering reads the
 * adapter's allApps and builds the matching subset. publishResults stores that subset as the
 * adapter's displayedApps and refreshes the list. Android's Filter runs the first step on a worker
 * thread and the second on the main thread.
 */
package app.norvodex;

import android.text.TextUtils;
import android.widget.Filter;

import packageinfo.PackageItem;

import java.util.ArrayList;
import java.util.List;

public final class AppFilter extends Filter {

    public final NotificationAppAdapter adapter;

    public AppFilter(NotificationAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        var results = new FilterResults();

        final var receiver = adapter;
        ArrayList wrapped = receiver.allApps;
        if (wrapped == null || wrapped.isEmpty()) {
            results.values = null;
            results.count = 0;
            return results;
        }

        // An empty query shows the whole list, and results.values is then the allApps object
        // itself rather than a copy, so displayedApps shares it.
        if (TextUtils.isEmpty(constraint)) {
            results.values = wrapped;
            results.count = wrapped.size();
            return results;
        }
        var newList = new ArrayList();

        for (var item : ((Iterable<?>) wrapped)) {
            var info = (PackageItem) item;
            var label = info.alias;
            // Case-insensitive substring match on the alias, and apps with an empty alias never
            // match. Example: query "Ma" keeps alias "Gmail", since "gmail" contains "ma".
            if (!TextUtils.isEmpty(label) && label.toLowerCase().contains(constraint.toString().toLowerCase())) {
                newList.add(info);
            }
        }

        results.values = newList;
        results.count = newList.size();
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        @SuppressWarnings("unchecked")
        List<PackageItem> newList = results.count <= 0 ? new ArrayList<>() : (List<PackageItem>) results.values;

        final var receiver = adapter;
        receiver.displayedApps = newList;
        receiver.notifyDataSetChanged();
    }
}
