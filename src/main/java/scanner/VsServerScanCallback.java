/*
 * Feeds the remote lookup stage to TaskRunner. Task index i becomes a QueryTask over the i-th
 * batch of MD5s. Each returned map is merged into the caller's shared result map, which
 * scanPackages reads after the run, and cancellation follows the caller's ScanCallback.
 */
package scanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core2.TaskRunner;
import scan.ScanCallback;

public final class VsServerScanCallback implements TaskRunner.TaskCallback {
    public final int batchCount;
    public final ArrayList batches;
    public final ConcurrentHashMap resultMap;
    public final ScanCallback progressCallback;
    public final VirusScanner scanner;

    public VsServerScanCallback(VirusScanner scanner, int batchCount, ArrayList batches, ConcurrentHashMap resultMap,
            ScanCallback progressCallback) {
        this.scanner = scanner;
        this.batchCount = batchCount;
        this.batches = batches;
        this.resultMap = resultMap;
        this.progressCallback = progressCallback;
    }

    @Override
    public final boolean isCancelled() {
        return progressCallback.isCanceled();
    }

    @Override
    public final boolean isFinished(int taskDone) {
        return taskDone >= batchCount;
    }

    @Override
    public final void onTaskResult(int taskDone, Object task, Object result) {
        VirusScanner.QueryTask queryTask = (VirusScanner.QueryTask) task;
        Map batchResult = (Map) result;
        // A failed query returns null and is skipped, so that batch's apps stay unanswered and
        // remain pending for the third-party stage; an MD5 present in two batches keeps whichever
        // answer is merged last.
        if (batchResult != null) {
            resultMap.putAll(batchResult);
        }
        VirusScanner.LOG.debug("Scan " + (batchResult != null) + " from thread, taskDone: " + taskDone);
    }

    @Override
    public final Object getTask(int taskDone) {
        if (taskDone < batchCount) {
            List batch = (List) batches.get(taskDone);
            return scanner.new QueryTask(batch);
        }
        return null;
    }
}
