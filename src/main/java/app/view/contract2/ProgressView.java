/*
 * Presenter-derived contract that adds a single showProgress call.
 */
package app.view.contract2;

import presenter.Presenter;

public interface ProgressView extends Presenter {
    void showProgress();
}
