/*
 * Declares result screen callbacks for the empty, loading and done states.
 */
package view2;

import presenter.Presenter;

public interface ResultView extends Presenter
{
    void showResultEmpty();
    void showResultLoading();
    void showResultDone();
}
