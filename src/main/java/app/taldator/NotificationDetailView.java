/*
 * View contract for showing or hiding the details of one package item.
 */
package app.taldator;

import packageinfo.PackageItem;
import presenter.Presenter;

public interface NotificationDetailView extends Presenter {
    void showDetail(PackageItem item);

    void hideDetail();
}
