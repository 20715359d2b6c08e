/*
 * Contract for showing a loading state and raw lists of groups or items.
 */
package app.lantevik.selection;

import java.util.ArrayList;

import presenter.Presenter;

public interface ScanResultView extends Presenter {
    void showLoading();

    void showGroups(ArrayList arrayList);

    void showItems(ArrayList arrayList);
}
