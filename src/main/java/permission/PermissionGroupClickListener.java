/*
 * Opens the permission screen for one package from the permission list. On click it goes through
 * the adapter's hostFragment to the PermissionAppListFragment it wraps, then starts
 * AppPermissionsActivity with the item's label and package name.
 */
package permission;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.briribex.MultiActionCallback;
import app.permission.ui.PermissionAppListFragment;

import apppackage.PackageItem;

import fancy.lib.permissionmanager.ui.activity.AppPermissionsActivity;

public final class PermissionGroupClickListener implements View.OnClickListener {
    public final PermissionListAdapter adapter;
    public final PackageItem item;

    public PermissionGroupClickListener(final PermissionListAdapter adapter, final PackageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        MultiActionCallback elder = this.adapter.hostFragment;
        // The click does nothing when no host is set, or when getActivity returns null, which
        // happens while the fragment is not attached.
        if (elder != null) {
            PermissionAppListFragment fragment = (PermissionAppListFragment) elder.target;
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                AppPermissionsActivity.start(
                        activity,
                        this.item.label,
                        this.item.packageName);
            }
        }
    }
}
