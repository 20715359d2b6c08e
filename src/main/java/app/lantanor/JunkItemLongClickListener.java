/*
 * Handles a long press on a junk child row by showing a dialog that lists the file paths behind
 * that item, when path display is on. It finds the item from the holder's current position through
 * the adapter's flattened expandable list. It reads "show_junk_paths_enabled" from the
 * "junk_clean" preferences, with the debug flag as the default. It returns true only when the
 * dialog is shown, so in every other case the press is not consumed.
 */
package app.lantanor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.common.ThreadUtils;
import expandable.ExpandableGroup;
import expandable.FlatItem;
import app.itemmodel.ApkItem;
import app.itemmodel.BaseItem;
import app.itemmodel.FolderItem;
import app.itemmodel.PackageItem;
import app.itemmodel.ProcessItem;
import app.itemmodel.ServiceItem;

import fancy.lib.mireria.ui.activity.JunkSizeSummarizer;
import fancy.lib.mireria.ui.activity.ScanJunkActivity;

import java.util.ArrayList;
import java.util.List;

public final class JunkItemLongClickListener implements View.OnLongClickListener {
    public final MireRiaAdapter adapter;
    public final MireRiaAdapter.ChildViewHolder holder;

    public JunkItemLongClickListener(MireRiaAdapter adapter, MireRiaAdapter.ChildViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {

        if (adapter.host == null) return false;

        // The position is read at press time, so a holder recycled to another row still resolves
        // the item it currently shows.
        int adapterPosition = holder.getBindingAdapterPosition();
        FlatItem flattenAdapterPosition = adapter.expandableList.getFlatItem(adapterPosition);
        // Type 2 is a group header row, which has no child item and so no paths.
        if (flattenAdapterPosition.type == 2) return false;

        List<BaseItem> groupItems = ((ExpandableGroup<BaseItem>) adapter.expandableList.groups.get(flattenAdapterPosition.groupIndex)).items;
        BaseItem psfBaseItem = groupItems.get(flattenAdapterPosition.childIndex);

        JunkSizeSummarizer host = adapter.host;
        ScanJunkActivity activity = host.activity;
        boolean showJunkPaths = ThreadUtils.isDebug();
        SharedPreferences preferences = activity.getSharedPreferences("junk_clean", 0);
        if (preferences != null) {
            showJunkPaths = preferences.getBoolean("show_junk_paths_enabled", showJunkPaths);
        }
        if (showJunkPaths) {
            // Item kinds not matched below leave this empty list, so an empty list of paths is
            // passed.
            ArrayList<String> items = new ArrayList();
            if (psfBaseItem instanceof FolderItem) {
                // For folders, packages, services and processes, the item's own list is passed as
                // it is, not copied.
                items = ((FolderItem) psfBaseItem).items;
            } else if (psfBaseItem instanceof ApkItem) {
                items = new ArrayList();
                items.add(((ApkItem) psfBaseItem).key);
            } else if (psfBaseItem instanceof PackageItem) {
                items = ((PackageItem) psfBaseItem).children;
            } else if (psfBaseItem instanceof ServiceItem) {
                items = ((ServiceItem) psfBaseItem).children;
            } else if (psfBaseItem instanceof ProcessItem) {
                items = ((ProcessItem) psfBaseItem).children;
            }
            Bundle args = new Bundle();
            args.putStringArrayList("paths", items);
            ScanJunkActivity.PathListDialogFragment f = new ScanJunkActivity.PathListDialogFragment();
            f.setArguments(args);
            f.showSafely(activity, "CheckPathsDebugDialogFragment");
            return true;
        }
        return false;
    }
}
