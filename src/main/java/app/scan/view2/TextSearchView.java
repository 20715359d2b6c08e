/*
 * Shows a search keyword or a search hint, and extends Presenter.
 */
package app.scan.view2;

import presenter.Presenter;

public interface TextSearchView extends Presenter {
    void showSearchKeyword(String keyword);

    void showSearchHint(String hint);
}
