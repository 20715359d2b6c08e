/*
 * Extends Presenter with a single callback for showing an empty state.
 */
package antivirus.result;

import presenter.Presenter;

public interface EmptyStateView extends Presenter {
    void showEmptyState();
}
