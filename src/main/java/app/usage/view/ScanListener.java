/*
 * Presenter contract for delivering card and summary lists and a clear event.
 */
package app.usage.view;

import java.util.ArrayList;

import presenter.Presenter;

public interface ScanListener extends Presenter {
    void showCards(ArrayList cards);

    void showSummary(ArrayList summary);

    void onClear();
}
