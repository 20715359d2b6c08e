/*
 * View callbacks for a junk clean: listing items to delete and completion.
 */
package mireria.ui.view;

import java.util.HashSet;

import presenter.Presenter;

public interface JunkDeleteView extends Presenter {
    void showCleanComplete();

    void showItemsToDelete(HashSet itemsToDelete);
}
