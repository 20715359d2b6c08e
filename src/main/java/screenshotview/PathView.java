/*
 * View contract, extending Presenter, for a screen that shows an error message string.
 */
package screenshotview;

import presenter.Presenter;

public interface PathView extends Presenter {
    void showErrorMessage(String message);
}
