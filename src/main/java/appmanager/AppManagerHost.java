package appmanager;

import app.identity.PackageIdentity;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;

import java.util.List;

/**
 * Contract the app manager screen uses to read its loading state, item list, current action and
 * permission status, and to ask for a refresh.
 */
public
interface AppManagerHost {
    boolean isLoading();

    List<PackageIdentity> getItems();

    void refresh();

    AppManagerActivity.Action getAction();

    boolean hasPermission();
}
