/*
 * View contract for a list of IgnoredAppItem entries: a loading state, the full list, removal of
 * one item, and a context.
 */
package app.scan.view2;

import android.content.Context;

import scanmodel.IgnoredAppItem;
import presenter2.MvpView;

import java.util.List;

public interface DuplicateFileView extends MvpView {
    void showLoading();

    void showItems(List<IgnoredAppItem> list);

    void removeItem(IgnoredAppItem item);

    Context getContext();
}
