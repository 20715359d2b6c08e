/*
 * Contract a host screen exposes to its app list: loading flag, package items, refresh, list
 * actions and usage-permission status.
 */
package appmanager;

import app.identity.PackageIdentity;

import app.manager.ui.AppListAdapter;

import java.util.List;

public
interface AppManagerHost {
    boolean isLoading();

    List<PackageIdentity> getItems();

    void refresh();

    AppListAdapter.AppListHost getAction();

    boolean isUsagePermissionMissing();
}
