/*
 * View contract, extending Presenter, for a screen that can show a loading state.
 */
package screenshotview;

import presenter.Presenter;

public interface LoadingView extends Presenter {
    void showLoading();
}
