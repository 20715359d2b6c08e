package app.view.contract;

import android.content.Context;

import java.util.ArrayList;

import app.billing.BillingResult;
import app.billing.ResultCode;
import app.license.LicenseSource;
import app.licensing.DowngradeType;
import billing.PlanSelection;

import presenter2.MvpView;

/**
 * Contract the licence upgrade screen fulfils for its presenter: the offers, price loading,
 * purchase and restore progress, and the licence messages. Some calls come under a second name
 * (the defaults below forward them).
 */
public interface AppManagerView extends MvpView {
    /** Shows the offers with the selected plan. */
    void updateAppList(ArrayList apps, PlanSelection planType);

    /** Shows that prices are loading. */
    default void showLoading() {
        showSelectAll();
    }

    /** Price loading done. */
    default void hideLoading() {
        clearSelection();
    }

    /** Billing error while restoring (not available, no or invalid user token, other). */
    void showSortOptions(ResultCode result);

    /** No network. */
    void showEmptyState();

    /** Already purchased (the store's message). */
    void showPackageName(String packageName);

    /** No pro purchase was found. */
    void showNoPermission();

    /** Purchase confirmed: close the confirming progress. */
    void refreshList();

    /** Restore finished: close the refreshing progress. */
    void showUninstallDialog();

    /** A paused subscription: ask to resume it in the store. */
    void showAppDetails(String packageName);

    /** The licence was upgraded. */
    void showLicenseUpgraded();

    /** Shows the pro (upgraded) state. */
    default void notifyDataChanged() {
    }

    /** Purchase scene, for analytics. */
    String getSearchKeyword();

    /** Restore started: show the refreshing progress. */
    void showSearch();

    /** Prices could not be loaded (billing unavailable or other). */
    void showFilterMenu(BillingResult error);

    Context getContext();

    /** Price loading indicator off. */
    void clearSelection();

    /** Price loading indicator on. */
    void showSelectAll();

    /** The licence went back to free. */
    void showConfirmDialog(String message, DowngradeType receiver);

    /** Purchase being confirmed: show the confirming progress. */
    void showBackupSuccess();

    /** Payment failed with the store's error code. */
    void setSortMode(int sortMode);

    default LicenseSource getDefaultFilter() {
        return LicenseSource.ANONYMOUS;
    }

    // the same calls under the presenter's names

    default void hideSearch() {
        showLicenseUpgraded();
    }

    default void onRestoreFinished() {
        showUninstallDialog();
    }

    default void showRestoreError(ResultCode result) {
        showSortOptions(result);
    }

    default void showLicenseNotFound() {
        showNoPermission();
    }

    default void showLicenseDowngraded(String skuGroup, DowngradeType type) {
        showConfirmDialog(skuGroup, type);
    }

    default void showPurchaseConfirmed() {
        showBackupSuccess();
    }
}
