/*
 * Restarts junk-file discovery each time the list is refreshed. Any previous JunkFinderResult is
 * cancelled along with its controller and runner, a new one is built from the view's Context, and
 * a PrepareScanJunkRunnable runs it on a new thread with this presenter. getSelectedFiles hands
 * out the current result, and the main-looper handler is created on attach and emptied on detach.
 */
package fancy.lib.mireria.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.scan.view.ResultListView;
import app.scan.view.SelectionView;
import app.core2.Logger;
import app.junk.JunkFinderResult;
import app.junk.ScanController;
import app.junk.ScanRunner;
import mireria.ui.task.PrepareScanJunkRunnable;

import presenter.BasePresenter;
import presenter2.MvpView;

public class PrepareScanJunkPresenter extends BasePresenter implements ResultListView {

    private static final Logger LOG = Logger.forClass(PrepareScanJunkPresenter.class);

    public static final int DEFAULT_FLAG = 0;

    public JunkFinderResult scanner;
    public Handler handler;

    @Override
    public final JunkFinderResult getSelectedFiles() {
        return scanner;
    }

    @Override
    public final void refreshList() {
        SelectionView view = (SelectionView) this.view;
        // Cancelling only sets flags on the result, its controller and its runner; the old thread
        // is not joined.
        if (scanner != null) {
            scanner.cancelled = true;
            ScanController controller = scanner.controller;
            if (controller != null) {
                controller.cancelled = true;
            }
            ScanRunner runner = scanner.runner;
            if (runner != null) {
                runner.cancelled = true;
            }
            scanner = null;
        }

        // The old scan is stopped even with no view attached, which leaves scanner null until a
        // later refresh with a view.
        if (view == null) {
            return;
        }

        Context context = view.getContext();

        scanner = new JunkFinderResult(context);
        Thread findThread = new Thread(new PrepareScanJunkRunnable(this));
        findThread.start();
    }

    @Override
    public final void onDetach() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onAttachView(MvpView view) {
        // Bound to the main looper, so posts from worker threads reach the UI thread whichever
        // thread attaches.
        handler = new Handler(Looper.getMainLooper());
    }
}
