/*
 * Declares what a permission screen must show: loading, errors, an empty state, a package name,
 * each permission's granted state, and all-granted.
 */
package view2;

import android.content.Context;

import presenter2.MvpView;

public interface PermissionView extends MvpView
{
    void setPermissionLoading(boolean b);
    void showPermissionError(String message);
    void showPermissionEmpty();
    void showPermissionName(String packageName);
    Context getContext();
    void showPermissionState(String permissionName, boolean granted);
    void showPermissionGranted();
}
