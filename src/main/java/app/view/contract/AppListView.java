package app.view.contract;

import billing.OfferInfo;

import presenter.Presenter;

/**
 * Contract for a view that lists packages and tracks which of them are selected.
 */
public interface AppListView extends Presenter {
    void showAppList(OfferInfo packages);

    /**
     * Marks one package, identified by its name, as selected or deselected in the list.
     */
    void setPackageSelected(String packageName, boolean selected);

    /**
     * Turns interaction with the whole list on or off.
     */
    void setListEnabled(boolean enabled);

    /** Loads the offers of the sku list config (setPackageSelected under the screens' name). */
    default void loadSkuList(String skuListJson, boolean needRefreshUi) {
        setPackageSelected(skuListJson, needRefreshUi);
    }

    /** Starts buying the offer (showAppList under the screens' name). */
    default void purchase(OfferInfo offer) {
        showAppList(offer);
    }
}
