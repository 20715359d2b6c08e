/*
 * View contract, extending Presenter, whose one method asks the screen to refresh.
 */
package screenshotview;

import presenter.Presenter;

public interface ActionView extends Presenter {
    void onRefresh();
}
