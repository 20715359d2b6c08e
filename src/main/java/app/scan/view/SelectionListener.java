/*
 * Callback that reports a junk result being selected or deselected.
 */
package app.scan.view;

import app.junk.JunkFinderResult;
import presenter.Presenter;

public interface SelectionListener extends Presenter {

    void onSelectionChanged(JunkFinderResult file, boolean selected);
}
