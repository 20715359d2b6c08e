/*
 * Starts AppPermissionsActivity for the clicked package, passing its label and package name and
 * using the adapter's context to launch it.
 */
package permission;

import android.view.View;

import apppackage.PackageItem;

import fancy.lib.permissionmanager.ui.activity.AppPermissionsActivity;

public final class PermissionItemClickListener implements View.OnClickListener {
    public final PermissionLabelAdapter adapter;
    public final PackageItem item;

    public PermissionItemClickListener(final PermissionLabelAdapter adapter, final PackageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        AppPermissionsActivity.start(adapter.context, item.label, item.packageName);
    }

}
