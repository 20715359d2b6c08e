/*
 * Searches shared storage for empty folders in the background and hands the list to the
 * presenter's view. doWork first scans the external storage root with EmptyFolderScanner. On
 * Android 11 and later, when the scanner reports that Android/data needs scanning, it also walks
 * that folder's document tree on a thread pool. Cancellation checks and progress from the scanner
 * pass through the CancelSignal in listenerHolder to this task, and onProgressUpdate forwards them
 * to the view. onTaskStart must run before doWork because it records the start time used to
 * enforce a minimum run time of four seconds.
 */
package app.emptyfolder.task;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.google.firebase.perf.metrics.Trace;

import document.FileNode;
import document.TreeFileNode;

import fancy.lib.emptyfolder.ui.presenter.EmptyFolderMainPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.core2.Logger;

import app.logging.LogHelper;

import junk.JunkItem;

import perf.PerfTracer;

import app.scan.CancelSignal;
import app.scan.DirScanTask;
import app.scan.EmptyFolderScanner;
import app.scan.FileFoundCallback;
import app.scan.IsCancelledSupplier;
import app.scan.ScanCompleteCallback;

import app.task.TrackedAsyncTask;

import antivirus.result.CleanProgressView;

/**
 * Background task for finding empty folders.
 */
public final class FindEmptyFoldersTask extends TrackedAsyncTask<Void, Integer, List<JunkItem>> {
    public static final Logger LOG = Logger.forClass(FindEmptyFoldersTask.class);
    public final CancelSignal listenerHolder;
    public final EmptyFolderScanner folderScanner;
    public long startTime;

    public EmptyFolderMainPresenter.FindListener callback;

    public FindEmptyFoldersTask(Context context) {
        // Bridges the scanner to this task: publishProgress here calls the task's own method, so
        // progress arrives in onProgressUpdate.
        this.listenerHolder = new CancelSignal() {
            @Override
            public boolean isCancelled() {
                return FindEmptyFoldersTask.this.isCancelled();
            }

            @Override
            public void publishProgress(Integer... values) {
                FindEmptyFoldersTask.this.publishProgress(values);
            }
        };
        this.folderScanner = new EmptyFolderScanner(context);
    }

    @Override
    public final void onResult(List<JunkItem> result) {
        EmptyFolderMainPresenter.FindListener callback = this.callback;
        if (callback != null) {
            EmptyFolderMainPresenter presenter = callback.presenter;
            List folders = result;
            CleanProgressView cleanView = (CleanProgressView) presenter.view;
            if (cleanView != null) {
                cleanView.showCleanedList(folders);
            }
        }
    }

    @Override
    public final void onTaskStart() {
        if (this.callback != null) {
            Logger presenterLog = EmptyFolderMainPresenter.LOG;
            LogHelper.log("onFindEmptyFolderStart, taskId: ", this.taskId, presenterLog);
        }
        // Set whether or not a callback exists, because doWork needs it to compute the minimum
        // wait.
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public final void onProgressUpdate(Integer[] values) {
        EmptyFolderMainPresenter.FindListener callback = this.callback;
        if (callback != null) {
            // Only the first published value is used.
            int progress = values[0];
            EmptyFolderMainPresenter presenter = callback.presenter;
            CleanProgressView cleanView = (CleanProgressView) presenter.view;
            if (cleanView != null) {
                cleanView.setCleanProgress(progress);
            }
        }
    }

    @Override
    public final List<JunkItem> doWork(Void[] voids) {
        EmptyFolderScanner scanner = this.folderScanner;
        Trace trace = PerfTracer.startTrace("FindEmptyFolders");

        ArrayList<JunkItem> result = new ArrayList<>();
        File externalStorage = Environment.getExternalStorageDirectory();
        CancelSignal cancelSignal = this.listenerHolder;

        // Scan primary storage first.
        scanner.scanDirectory(externalStorage, result, cancelSignal);

        boolean atLeastR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        boolean scanScopedStorage = atLeastR && scanner.needToScanAndroid;
        if (scanScopedStorage) {
            // Scan Android/data through its document tree.
            final int THREAD_COUNT = Runtime.getRuntime().availableProcessors() * 2 + 2;
            ExecutorService threadPool = Executors.newFixedThreadPool(THREAD_COUNT);
            // Wrapped as synchronized because callbacks running on pool threads share this list.
            List<JunkItem> dataDirEmpty = Collections.synchronizedList(new LinkedList<>());

            Context appContext = scanner.context;
            String androidPath = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";
            TreeFileNode androidDataRoot = FileNode.fromTreeUri(appContext, Uri.parse(androidPath));

            IsCancelledSupplier cancelCheckSupplier = new IsCancelledSupplier(cancelSignal);
            FileFoundCallback fileFoundCallback = new FileFoundCallback(dataDirEmpty, cancelSignal, result);

            ScanCompleteCallback onComplete = new ScanCompleteCallback(result, dataDirEmpty, threadPool);
            DirScanTask scanTask = new DirScanTask(
                    scanner,
                    cancelCheckSupplier,
                    androidDataRoot,
                    threadPool,
                    fileFoundCallback,
                    onComplete
            );
            threadPool.execute(scanTask);

            // Blocks for at most ten minutes until the pool terminates. An interrupt is logged,
            // and the method goes on to return what it has collected.
            try {
                // Wait until finish.
                threadPool.awaitTermination(10, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                EmptyFolderScanner.LOG.warn(null, e);
            }
        }

        // The trace stops before the padding sleep, so it measures only the scanning time.
        trace.stop();
        long now = System.currentTimeMillis();
        long duration = now - this.startTime;
        // Pads short runs to four seconds: a scan that took 1500 ms sleeps another 2500 ms. The
        // sleep is skipped when the clock has not moved past the recorded start.
        if (this.startTime < now && duration < 4000) {
            try {
                Thread.sleep(4000 - duration);
            } catch (InterruptedException e) {
                // An interrupted sleep only shortens the padding; the result is still returned.
                LOG.error(null, e);
            }
        }

        return result;
    }
}
