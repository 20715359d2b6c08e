package app.view.contract;

import android.content.Context;

import java.util.ArrayList;

import model.ConfirmInfo;
import app.license.LicenseSource;
import billing.PlanSelection;

import options.FilterMenu;
import options.SortOptions;

import presenter2.MvpView;

/**
 * Contract the app manager screen fulfils for its presenter: list updates, loading state, search,
 * sorting, filtering and dialogs.
 */
public interface AppManagerView extends MvpView {

    void updateAppList(ArrayList apps, PlanSelection planType);

    void showLoading();

    void hideLoading();

    void showSortOptions(SortOptions comparators);

    void showEmptyState();

    void showPackageName(String packageName);

    void showNoPermission();

    void refreshList();

    void showUninstallDialog();

    void showAppDetails(String packageName);

    void hideSearch();

    /**
     * Returns the current text of the search field, used to filter the list.
     */
    String getSearchKeyword();

    void showSearch();

    void showFilterMenu(FilterMenu menu);

    Context getContext();

    void clearSelection();

    void showSelectAll();

    void showConfirmDialog(String message, ConfirmInfo receiver);

    void notifyDataChanged();

    void showBackupSuccess();

    void setSortMode(int sortMode);

    /**
     * Unless an implementation overrides this, the filter starts at LicenseSource.ANONYMOUS.
     */
    default LicenseSource getDefaultFilter() {
        return LicenseSource.ANONYMOUS;
    }
}
