/*
 * Presenter side that supplies the selected junk result and asks for the list to refresh.
 */
package app.scan.view;

import app.junk.JunkFinderResult;
import presenter.Presenter;

public interface ResultListView extends Presenter {

    JunkFinderResult getSelectedFiles();

    void refreshList();
}
