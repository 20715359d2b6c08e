/*
 * View contract driven with app lock entries: whole lists for groups and items, plus single-entry
 * add and remove notifications.
 */
package antivirus.view;

import android.content.Context;

import lockmodel.AppLockEntry;

import presenter2.MvpView;

import java.util.List;

public interface JunkListView extends MvpView {
    void onJunkItemAdded(AppLockEntry appLockEntry);

    void onJunkItemRemoved(AppLockEntry appLockEntry);

    void showJunkGroups(List<AppLockEntry> list);

    void showJunkItems(List<AppLockEntry> list);

    Context getContext();
}
