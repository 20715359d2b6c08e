package fancy.lib.clipboardmanager.ui.presenter;

import app.clipboard4.ClipboardBaseView;

/**
 * Callback of the delete-all task: gives the task the presenter's current view.
 */
public final class LoadListenerStub {
    public final ClipboardManagerPresenter presenter;

    public LoadListenerStub(ClipboardManagerPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Reads presenter.view on every call rather than keeping it, so the cast holds only while that
     * view is a ClipboardBaseView.
     */
    public ClipboardBaseView getPresenterView() {
        return (ClipboardBaseView) presenter.view;
    }
}
