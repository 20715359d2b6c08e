/*
 * Passes the ClipEntryState built by the loader to the presenter's view. When the view is null the
 * result is dropped without error.
 */
package app.clipboard.listeners;

import io.reactivex.rxjava3.functions.Consumer;

import app.clipboard.ClipEntryState;
import app.clipboard4.ClipboardBaseView;

import fancy.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

public final class ClipboardResultConsumer implements Consumer {
    public final ClipboardManagerPresenter presenter;

    public ClipboardResultConsumer(ClipboardManagerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object result) throws Exception {
        // Assumes the upstream emits a ClipEntryState; any other type throws ClassCastException.
        ClipEntryState clipboard = (ClipEntryState) result;
        ClipboardBaseView view = (ClipboardBaseView) presenter.view;
        if (view == null) {
            return;
        }
        view.showClipboardData(clipboard);
    }
}
