/*
 * Finds groups of duplicate files and reports progress and results to the duplicate-files
 * presenter's view. doWork pages through the scanner's files, bucketing them by size, and keeps
 * only sizes shared by two or more files. It then runs GroupComparisonJob on a TaskRunner to
 * compare those buckets and fill a GroupStats and a result list, which it sorts and returns.
 * onTaskStart shows the start, onProgressUpdate forwards ProgressInfo counts, and onResult stores
 * the GroupStats items on the presenter and shows the summary. Each UI step is skipped when the
 * callback or the view is null.
 */
package app.duplicates;

import android.content.Context;
import android.util.LongSparseArray;

import elvifen.FileGroup;
import elvifen.GroupStats;

import com.google.firebase.perf.metrics.Trace;

import app.core3.ScanResult2;

import app.core2.Logger;
import app.core2.TaskRunner;

import fancy.lib.elvifen.model.FileInfo;
import fancy.lib.duplicatefiles.ui.presenter.DuplicateFilesMainPresenter;

import finder.DuplicateFileFinder;
import finder.GroupComparisonJob;

import app.servicestarter.ByteFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mireria.ui.view.JunkScanView;

import perf.PerfTracer;

import app.task.TrackedAsyncTask;

public final class FindDuplicatesTask extends TrackedAsyncTask {

    public DuplicateFileFinder scanner;
    public DuplicateFilesMainPresenter.FindCallback callback;

    /**
     * Progress payload; only the first element of a published array is read.
     */
    public final class ProgressInfo {
        public int fileCount;
        public long totalSize;
    }

    // Lets other classes publish progress through this task.
    public static void reportProgress(FindDuplicatesTask task, Object[] values) {
        task.publishProgress(values);
    }

    @Override
    public final void onResult(Object result) {
        GroupStats stats = (GroupStats) result;
        if (callback != null) {
            DuplicateFilesMainPresenter.FindCallback cb = callback;
            DuplicateFilesMainPresenter presenter = cb.presenter;
            JunkScanView view = (JunkScanView) presenter.view;
            if (view != null) {
                presenter.fileGroups = stats.items;
                view.showScanSummary(stats);
            }
        }
    }

    @Override
    public final void onTaskStart() {
        if (callback != null) {
            Logger log = DuplicateFilesMainPresenter.logger;
            log.info("==> onFindDuplicateFilesStart " + taskId);

            JunkScanView view = (JunkScanView) callback.presenter.view;
            if (view != null) {
                view.showScanStart();
            }
        }
    }

    @Override
    public final Object doWork(Object[] params) {
        DuplicateFileFinder s = this.scanner;
        Trace trace = PerfTracer.startTrace("findDuplicateFileGroups");
        Logger log = DuplicateFileFinder.logger;

        log.info("Compute duplicate file groups");
        GroupStats stats = new GroupStats();
        Context ctx = s.context;

        Trace trace2 = PerfTracer.startTrace("findAndGroupSameSizeFiles");
        log.info("==> findAndGroupSameSizeFiles");

        ArrayList fileGroupList = new ArrayList();
        LongSparseArray<List<FileInfo>> sizeMap = new LongSparseArray<>();
        // Pages through all files, grouping them by size into sizeMap
        for (ScanResult2 result = s.collectFilesBySize(ctx, 0, sizeMap); result.hasMore;
                result = s.collectFilesBySize(ctx, result.lastId, sizeMap)) {
        }

        // Only sizes shared by at least two files can hold duplicates: size 10 with files a and b
        // plus size 20 with file c gives one candidate group, of size 10.
        for (int i = 0; i < sizeMap.size(); i++) {
            if (sizeMap.valueAt(i).size() > 1) {
                fileGroupList.add(new FileGroup(sizeMap.keyAt(i), sizeMap.valueAt(i)));
            }
        }
        trace2.stop();

        long start = System.currentTimeMillis();
        ArrayList sameSizeGroups = new ArrayList();
        int n = fileGroupList.size();
        // With no candidates the empty GroupStats is returned directly, but the outer trace still
        // has to be stopped.
        if (n == 0) {
            log.info("No file groups to find duplicate file groups");
            trace.stop();
            return stats;
        }

        // Up to twice the processor count plus one, capped at the group count: 4 processors give 9
        // workers, but 3 groups get only 3.
        int workers = Math.min(n, Runtime.getRuntime().availableProcessors() * 2 + 1);
        TaskRunner runner = new TaskRunner(workers, new GroupComparisonJob(s, n, fileGroupList, stats, sameSizeGroups));
        runner.runAndWait();

        // Orders the groups by the reverse of FileGroup's natural ordering.
        Collections.sort(sameSizeGroups, Collections.reverseOrder());
        stats.items = sameSizeGroups;
        log.info("Duplicate file total files count and size: " + stats.count + " : " + ByteFormatter.format(1, stats.totalSize));
        log.info("Duplicate file group list size: " + stats.items.size());
        // The elapsed time covers only the comparison phase, because start is taken after size
        // grouping; 2500 ms logs as 2.5.
        log.info("Duplicate file scanner takes " + ((System.currentTimeMillis() - start) / 1000.0f));

        trace.stop();
        return stats;
    }

    @Override
    public final void onProgressUpdate(Object[] params) {
        // Publishers must pass a ProgressInfo[], or this cast throws.
        ProgressInfo[] updates = (ProgressInfo[]) params;
        if (callback != null) {
            DuplicateFilesMainPresenter.FindCallback cb = callback;
            ProgressInfo info = updates[0];
            int fileCount = info.fileCount;
            long totalSize = info.totalSize;
            JunkScanView view = (JunkScanView) cb.presenter.view;
            if (view != null) {
                view.showScanProgress(fileCount, totalSize);
            }
        }
    }
}
