/*
 * Deletes scanned junk in the background and reports the freed bytes. doWork starts one
 * JunkDeleteTask per non-empty category 0 to 4 on a five-thread pool. The tasks add their freed
 * sizes to a shared AtomicLong, and that sum plus extraBytes is the result. onTaskStart shows
 * loading on the callback presenter's view. onResult adds a positive total to saved space, stores
 * it as "last_clean_junk_size" in "junk_clean" preferences and shows it. The delete tasks poll
 * cancelTask to see whether this task was cancelled.
 */
package app.junk2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.cancel.CancelHandle;
import app.common.CollectionUtils2;
import app.core2.Logger;
import app.core3.AppPrefs;
import app.itemmodel.BaseItem;
import perf.PerfTracer;
import app.resources.EntryIndex;
import app.scan.view.CleanupView;
import app.task.TrackedAsyncTask;

import com.google.firebase.perf.metrics.Trace;

import fancy.lib.mireria.ui.presenter.CleanJunkListener;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class CleanJunkTask extends TrackedAsyncTask {
    public static final Logger LOG = Logger.create(CleanJunkTask.class);

    @SuppressLint("StaticFieldLeak")
    public final Context appContext;
    /**
     * sizeLimit only gates extraBytes: when it is positive on API 30 or later, extraBytes (floored
     * at 0) is added to the total; otherwise extraBytes counts as 0.
     */
    public final long sizeLimit;
    public final long extraBytes;
    public final EntryIndex categorizedJunk;
    public CleanJunkListener callback;
    public final CancelHandle cancelTask = new CancelHandle(this);

    public CleanJunkTask(Context context, EntryIndex entryIndex, long sizeLimit, long extraBytes) {
        // Only the application context is kept, so the task holds no reference to the caller's
        // activity or view context.
        this.appContext = context.getApplicationContext();
        this.categorizedJunk = entryIndex;
        this.sizeLimit = sizeLimit;
        this.extraBytes = extraBytes;
    }

    @Override
    public final void onResult(Object result) {
        // doWork always returns a Long, so this unboxing receives the freed byte count.
        long totalCleanedSize = (Long) result;
        CleanJunkListener appStartupPresenter = this.callback;
        if (appStartupPresenter != null) {
            CleanupView cleanupView = (CleanupView) appStartupPresenter.outer.view;
            if (cleanupView != null) {
                // Saved space grows only by a positive total, while the last-clean size is stored
                // even when it is 0.
                if (totalCleanedSize > 0) {
                    AppPrefs.addSavedSpace(cleanupView.getContext(), totalCleanedSize);
                }
                SharedPreferences sharedPreferences = cleanupView.getContext().getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = null;
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putLong("last_clean_junk_size", totalCleanedSize);
                    editor.apply();
                }
                cleanupView.showTotalSize(totalCleanedSize);
            }
        }
    }

    @Override
    public final void onTaskStart() {
        CleanJunkListener appStartupPresenter = this.callback;
        if (appStartupPresenter != null) {
            CleanupView cleanupView = (CleanupView) appStartupPresenter.outer.view;
            if (cleanupView != null) {
                cleanupView.showLoading();
            }
        }
    }

    @Override
    public final Object doWork(Object[] objArr) {
        Trace trace = PerfTracer.startTrace("CleanJunk");
        Trace cleanTrace = PerfTracer.startTrace("CleanJunk");

        long extraBytes = 0;
        Long totalCleanedSize = 0L;

        // Example: sizeLimit 1 and extraBytes -5 on API 30 give 0 extra bytes; on API 29 any
        // values give 0.
        if (this.sizeLimit > 0 && Build.VERSION.SDK_INT >= 30) {
            extraBytes = Math.max(this.extraBytes, 0L);
        }
        if (this.categorizedJunk != null) {
            int[] categories = {0, 1, 2, 3, 4};
            // One thread per category lets the deletions of all five categories run in parallel.
            ExecutorService ex = Executors.newFixedThreadPool(categories.length);
            AtomicLong totalFreed = new AtomicLong();
            boolean cancelled = false;

            for (int category : categories) {
                // Cancellation is checked before each submission; categories already submitted
                // keep running.
                if (this.isCancelled()) {
                    cancelled = true;
                    break;
                }

                // Only a non-empty set starts a delete task.
                Set<BaseItem> items = this.categorizedJunk.byGroup.get(category);

                if (!CollectionUtils2.isEmpty(items)) {
                    ex.execute(new JunkDeleteTask(this, items, totalFreed));
                }
            }

            ex.shutdown();
            // A cancelled clean reports at once without waiting for running deletions
            if (!cancelled) {
                try {
                    // Waits up to 30 minutes. Each task adds its size only when it finishes, so
                    // after a timeout or interruption the total below counts only completed
                    // categories.
                    ex.awaitTermination(30L, TimeUnit.MINUTES);
                } catch (InterruptedException exc) {
                    LOG.error(null, exc);
                }
            }

            totalCleanedSize = totalFreed.get() + extraBytes;

            cleanTrace.stop();
        } else {
            // Without a junk index the result is just the extra bytes.
            totalCleanedSize = extraBytes;
            cleanTrace.stop();
        }
        trace.stop();
        return totalCleanedSize;
    }
}
