/*
 * Creates test data on external storage and runs an empty-folder cleanup task. showScanStarted
 * starts a thread that walks database entries of types 2, 1 and 3 in that order, creating each
 * missing directory with a 10 MiB test.log, then posts showEmptyState to the view.
 * showScanFinished starts an EmptyFolderCleanTask reporting to taskListener. onAttachView must run
 * first to create handler, and onDetach stops the worker, drops pending posts and cancels the
 * task.
 */
package fancy.lib.mireria.ui.presenter;

import util.IoUtils;

import android.os.Environment;
import android.os.Handler;

import app.common.CollectionUtils2;
import app.scan.view.MessageView;
import app.scan.view.ScanView2;
import app.core2.Logger;
import app.core2.TaskExecutor;
import app.junk.AppDatabase;
import app.resources.ResourceEntry;
import app.junk2.EmptyFolderCleanTask;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import presenter.BasePresenter;
import presenter2.MvpView;

public class MireRiaDeveloperPresenter extends BasePresenter implements ScanView2 {

    public static final Logger LOG = Logger.forClass(MireRiaDeveloperPresenter.class);
    public final MireRiaDeveloperTaskListener taskListener = new MireRiaDeveloperTaskListener(this);
    public EmptyFolderCleanTask scanTask;
    /**
     * Volatile because the worker thread reads it while onDetach writes it on another thread;
     * nothing shown resets it to false.
     */
    public volatile boolean cancelled = false;
    /**
     * Created in onAttachView on the attaching thread's looper; the worker thread posts its final
     * step through it.
     */
    public Handler handler;

    /**
     * Returns true only when the entry's directory did not exist, was created, and got a sized
     * test.log; an existing directory, a failed mkdirs or an IOException all give false.
     */
    public static boolean createTestLogFile(MireRiaDeveloperPresenter presenter, final ResourceEntry entry) {
        // Paths containing this marker are skipped
        if (entry.path.contains(">_<")) {
            return false;
        }

        // entry.path is resolved relative to the external storage root.
        File dir = new File(Environment.getExternalStorageDirectory(), entry.path);
        if (!dir.exists()) {
            if (dir.mkdirs()) {
                File valuesXml = new File(dir, "test.log");

                RandomAccessFile raf = null;
                try {
                    raf = new RandomAccessFile(valuesXml, "rw");
                    // setLength extends the file to 10 * 1024 * 1024 = 10,485,760 bytes without
                    // writing data; the finally block still closes the file after this return.
                    raf.setLength(10 * 1024 * 1024);
                    return true;
                } catch (IOException e) {
                    // The failure is logged, and the method falls through to return false.
                    LOG.error(null, e);
                } finally {
                    if (raf != null) {
                        IoUtils.closeQuietly(raf);
                    }
                }
            }
        }

        return false;
    }

    @Override
    public final void showScanStarted() {
        MessageView view = (MessageView) this.view;
        if (view == null) {
            return;
        }

        final AppDatabase database = AppDatabase.getInstance(view.getContext());

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass keeps its own count, checked before every entry: counts 0 through 1000
                // all pass the test, so one pass can create up to 1001 files.
                int amount = 1000;
                ArrayList<ResourceEntry> resourceEntries = database.queryByType(2);
                if (!CollectionUtils2.isEmpty(resourceEntries)) {
                    int count = 0;
                    for (ResourceEntry entry : resourceEntries) {
                        // Checking cancelled per entry lets a detach stop the walk before the next
                        // file is made.
                        if (count > amount || cancelled) {
                            break;
                        }

                        if (createTestLogFile(MireRiaDeveloperPresenter.this, entry)) {
                            count++;
                        }
                    }
                }

                // Same capped walk for type 1 entries, with a fresh count.
                resourceEntries = database.queryByType(1);
                if (!CollectionUtils2.isEmpty(resourceEntries)) {
                    int count = 0;
                    for (ResourceEntry entry : resourceEntries) {
                        if (count > amount || cancelled) {
                            break;
                        }

                        if (createTestLogFile(MireRiaDeveloperPresenter.this, entry)) {
                            count++;
                        }
                    }
                }

                // Same capped walk for type 3 entries.
                resourceEntries = database.queryByType(3);
                if (!CollectionUtils2.isEmpty(resourceEntries)) {
                    int count = 0;
                    for (ResourceEntry entry : resourceEntries) {
                        if (count > amount || cancelled) {
                            break;
                        }

                        if (createTestLogFile(MireRiaDeveloperPresenter.this, entry)) {
                            count++;
                        }
                    }
                }

                // Posted after all three passes, even when cancelled; a post still queued when
                // onDetach clears the handler is discarded.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MessageView view = (MessageView) MireRiaDeveloperPresenter.this.view;
                        // Rechecked on the handler thread because the view may have detached while
                        // files were being created.
                        if (view == null) {
                            return;
                        }

                        view.showEmptyState();
                    }
                });
            }
        }).start();
    }

    @Override
    public final void showScanFinished() {
        MessageView view = (MessageView) this.view;
        if (view == null) {
            return;
        }

        scanTask = new EmptyFolderCleanTask();
        scanTask.callback = taskListener;
        TaskExecutor.executeTask(scanTask, new Void[]{});
    }

    @Override
    public final void onDetach() {
        cancelled = true;
        // Passing null removes every queued callback and message, including a pending
        // showEmptyState post.
        handler.removeCallbacksAndMessages(null);

        if (scanTask != null) {
            scanTask.callback = null;
            scanTask.cancel(true);
            scanTask = null;
        }
    }

    @Override
    public final void onAttachView(MvpView view) {
        handler = new Handler();
    }
}
