/*
 * Scans the device's photos and groups similar ones through an AlvaVelScanner. doWork loads every
 * photo page by page and sorts the list. It keeps only photos whose modification times lie within
 * 90 seconds of a sorted neighbour and makes sure this phase lasts at least 4 seconds. It then
 * runs AlvaVelGroupingCallback on a TaskRunner, recycles the thumbnails and returns the scanner's
 * groups and total size. The scanner reaches back to the task through ScanListener, and
 * forwardProgress publishes {total, scanned} pairs. The scanner's started flag allows one search
 * per scanner.
 */
package photo.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.firebase.perf.metrics.Trace;

import fancy.lib.alvavel.ui.presenter.AlvaVelMainPresenter;
import fancy.lib.alvavel.ui.presenter.AlvaVelMainPresenter.SelectionListener;

import app.main.listener.StorageUsageRunnable;
import app.core2.Logger;
import app.core2.TaskRunner;
import app.task.TrackedAsyncTask;
import perf.PerfTracer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import recyclebin.PhotoFileItem;
import alvavel.hash.AlvaVelGroupingCallback;
import alvavel.hash.AlvaVelScanner;
import contract.SimilarPhotosView;

public final class FindSimilarPhotosTask extends TrackedAsyncTask<Void, Integer, AlvaVelScanner.GroupBucket> {

    public SelectionListener callback;
    /**
     * Bound to the main looper, so runnables posted from doWork run on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    @SuppressLint("StaticFieldLeak")
    public AlvaVelScanner finder;

    public FindSimilarPhotosTask(Context context) {
        // The scanner gets a back-link to this task, which it can use to report progress through
        // forwardProgress.
        this.finder = new AlvaVelScanner(context, new ScanListener(this));
    }

    @Override
    public final void onResult(AlvaVelScanner.GroupBucket result) {
        SelectionListener listener = this.callback;
        if (listener != null) {
            ArrayList photos = result.photos;
            long totalSize = result.totalSize;
            AlvaVelMainPresenter presenter = listener.presenter;
            SimilarPhotosView view = (SimilarPhotosView) presenter.view;
            if (view != null) {
                // Groups are stored on the presenter only when a view is attached; onScanStopped
                // is called before onScanComplete.
                presenter.groups = photos;
                view.onScanStopped();
                view.onScanComplete(totalSize, photos);
            }
        }
    }

    @Override
    public final void onTaskStart() {
        SelectionListener listener = this.callback;
        if (listener != null) {
            SimilarPhotosView view = (SimilarPhotosView) listener.presenter.view;
            if (view != null) {
                view.onScanStart();
            }
        }
    }

    @Override
    public final AlvaVelScanner.GroupBucket doWork(Void[] voids) {
        AlvaVelScanner finder = this.finder;
        Trace trace = PerfTracer.startTrace("FindSimilarPhotos");
        Logger logger = AlvaVelScanner.LOG;
        logger.debug("==> findSimilarPhotos");
        AtomicBoolean started = finder.started;
        // A second search on the same scanner throws; the trace is stopped first so it does not
        // stay open.
        if (started.get()) {
            IllegalStateException exception =
                    new IllegalStateException("One instance of SimilarPhotosFinder can only find once!");
            trace.stop();
            throw exception;
        }
        started.set(true);
        long startTime = SystemClock.elapsedRealtime();
        LinkedList photos = new LinkedList<>();
        // Load all photos page by page
        for (AlvaVelScanner.QueryResult page = finder.queryPhotos(photos, 0); page.hasRows;
                page = finder.queryPhotos(photos, page.lastId)) {
        }
        // This uses PhotoFileItem's natural order; the filter below compares only adjacent
        // entries.
        Collections.sort(photos);
        // Keep only photos taken within 90 seconds of a neighbour
        int index = 0;
        // For times 0, 50000 and 200000 ms, the first two are kept because their gap is under
        // 90000, and the third is removed. The comparison is strict, so a gap of exactly 90 s does
        // not count. After a removal the index stays put, and the item that shifts into that slot
        // is checked next.
        while (index < photos.size()) {
            PhotoFileItem current = (PhotoFileItem) photos.get(index);
            PhotoFileItem previous = index > 0 ? (PhotoFileItem) photos.get(index - 1) : null;
            PhotoFileItem next = index < photos.size() - 1 ? (PhotoFileItem) photos.get(index + 1) : null;
            boolean closeToPrevious = previous != null && current.modifiedTime - previous.modifiedTime < 90000L;
            boolean closeToNext = next != null && next.modifiedTime - current.modifiedTime < 90000L;
            if (!closeToPrevious && !closeToNext) {
                photos.remove(index);
            } else {
                index++;
            }
        }
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        // If loading took 1500 ms, the thread sleeps another 2500 ms; an interrupt is logged and
        // the scan goes on.
        if (elapsed < 4000L) {
            try {
                Thread.sleep(4000L - elapsed);
            } catch (InterruptedException e) {
                logger.error(null, e);
            }
        }
        // Runs the listener's callback on the main thread
        ScanListener listener = finder.listener;
        // The post is made before grouping begins.
        this.mainHandler.post(new StorageUsageRunnable(listener, 1));
        finder.executor = Executors.newFixedThreadPool(5);
        // With 8 cores the runner gets max(12, 5) = 12 threads, and with 4 cores max(4, 5) = 5;
        // runAndWait blocks until grouping is done.
        int maxThreads = Math.max(Runtime.getRuntime().availableProcessors() * 2 - 4, 5);
        new TaskRunner<>(maxThreads, new AlvaVelGroupingCallback(finder, photos)).runAndWait();
        // The scanner's own pool is shut down and given up to two minutes to finish before the
        // thumbnails are released.
        finder.executor.shutdown();
        try {
            finder.executor.awaitTermination(2L, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            logger.error(null, e);
        }
        // Bitmaps are recycled only after the pools have finished, skipping ones that are null or
        // already recycled.
        for (Object item : photos) {
            PhotoFileItem photo = (PhotoFileItem) item;
            Bitmap thumbnail = photo.bitmap;
            if (thumbnail != null && !thumbnail.isRecycled()) {
                photo.bitmap.recycle();
            }
        }
        long endTime = SystemClock.elapsedRealtime();
        // Integer division truncates, so 65400 ms is logged as 65s.
        logger.info("Finish find similar photos, size: " + photos.size() + ", usedTime: "
                + (endTime - startTime) / 1000L + "s");
        ArrayList groups = finder.groups;
        long totalSize = finder.totalSize;
        AlvaVelScanner.GroupBucket result = new AlvaVelScanner.GroupBucket(0);
        result.photos = groups;
        result.totalSize = totalSize;
        trace.stop();
        // Drops the scanner reference once its groups and size have been copied into the result.
        this.finder = null;
        return result;
    }

    @Override
    public final void onProgressUpdate(Integer[] params) {
        SelectionListener listener = this.callback;
        if (listener != null) {
            // params arrive as {total, scanned}, in the order forwardProgress documents.
            int total = params[0];
            int scanned = params[1];
            SimilarPhotosView view = (SimilarPhotosView) listener.presenter.view;
            if (view != null) {
                view.onScanProgress(total, scanned);
            }
        }
    }

    /** Publishes grouping progress, given as {total, scanned}, from the scanner's threads. */
    public static void forwardProgress(FindSimilarPhotosTask task, Integer[] values) {
        task.publishProgress(values);
    }

    /** The scanner's link back to the task that runs it. */
    public static final class ScanListener {
        public final FindSimilarPhotosTask task;

        public ScanListener(FindSimilarPhotosTask task) {
            this.task = task;
        }
    }
}
