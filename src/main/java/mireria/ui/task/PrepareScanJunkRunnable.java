/*
 * Resets the presenter's scanner with true, then posts a kind-0 ViewActionRunnable to the
 * presenter's handler so the view is updated after the reset.
 */
package mireria.ui.task;

import fancy.lib.mireria.ui.presenter.PrepareScanJunkPresenter;

public final class PrepareScanJunkRunnable implements Runnable {

    public final PrepareScanJunkPresenter presenter;

    public PrepareScanJunkRunnable(PrepareScanJunkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.scanner.reset(true);
        presenter.handler.post(new ViewActionRunnable(presenter, 0));
    }
}
