package tasks;

import app.browser2.TabPreferences;

import fancy.lib.oblebex.ui.presenter.WebBrowserPresenter;

import zenvetec.FileListView;

/**
 * Posted on the main thread after background work of a presenter. Kind 1: a browser tab was
 * closed; the browser screen shows the tabs left and the current one.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DispatchRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                WebBrowserPresenter presenter = (WebBrowserPresenter) target;
                FileListView view = presenter.view;
                // The view can be detached by the time this runs; then nothing is shown.
                if (view == null) {
                    return;
                }
                // The current tab id is read from preferences when this runs, not when it was
                // posted.
                view.showFileList(presenter.tabStore.getVisibleTabs(), TabPreferences.getCurrentTabId(presenter.tabStore.appContext), null);
                return;
            }
            default:
                // An unknown kind throws instead of being ignored.
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
