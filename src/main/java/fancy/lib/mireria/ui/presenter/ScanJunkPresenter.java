/*
 * Scans a chosen JunkFinderResult on one background thread while a second thread posts progress to
 * the main thread every 200 ms. onSelectionChanged stores the result and starts both threads.
 * ScanJunkRunnable receives this presenter and TypedRunnable the poller, so they share scanner,
 * running and handler. onDetach cancels the result, its controller and its runner by flag and
 * clears queued posts.
 */
package fancy.lib.mireria.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import app.common.ThreadUtils;
import app.scan.view.SelectionListener;
import app.core2.Logger;
import app.junk.JunkFinderResult;
import app.junk.ScanController;
import app.junk.ScanRunner;
import mireria.ui.task.ScanJunkRunnable;
import mireria.ui.task.TypedRunnable;

import presenter.BasePresenter;
import presenter2.MvpView;

public class ScanJunkPresenter extends BasePresenter implements SelectionListener {

    public static final Logger LOG = Logger.forClass(ScanJunkPresenter.class);

    public JunkFinderResult scanner;
    /**
     * Volatile because the poller reads it on its own thread; it is set true before each poller
     * starts, and the poller loops until it becomes false.
     */
    public volatile boolean running = true;
    public Handler handler;

    @Override
    public final void onDetach() {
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

        // Drops any progress posts still queued on the main looper.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onAttachView(MvpView view) {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onSelectionChanged(JunkFinderResult result, boolean hasSelection) {
        scanner = result;

        Thread scanThread = new Thread(new ScanJunkRunnable(this, hasSelection));
        scanThread.start();

        running = true;
        Thread progressThread = new Thread(new ProgressPoller());
        progressThread.start();
    }

    public final class ProgressPoller implements Runnable {
        /**
         * Gives TypedRunnable, which receives this poller, a path back to the outer presenter.
         */
        public final ScanJunkPresenter presenter = ScanJunkPresenter.this;

        @Override
        public final void run() {
            // Report progress
            while (running) {
                // Code 0 is passed to TypedRunnable with each post; with the 200 ms sleep that is
                // about five posts per second.
                handler.post(new TypedRunnable(this, 0));
                ThreadUtils.sleep(200L);
            }
        }
    }

}
