/*
 * Presenter contract that receives a list of items and a done signal.
 */
package app.usage.view;

import java.util.ArrayList;

import presenter.Presenter;

public interface UsageListener extends Presenter {
    void onDone();

    void showItems(ArrayList arrayList);
}
