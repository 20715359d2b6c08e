package ui;

import fancy.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;

import model.DownloadGroup;
import zenvetec.FileSelectView;

import java.util.List;

/**
 * The app's merged lambda, posted to the main thread with a presenter's result. Kind 0: the
 * downloads list was read; the downloads screen shows it, if it is still attached.
 */
public final class PresenterRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public PresenterRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        switch (kind) {
            case 0: {
                FileSelectView view = ((WebBrowserDownloadsPresenter) target).view;
                if (view != null) {
                    view.showFileItems((List<DownloadGroup>) arg);
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
