/*
 * Feeds the upload of third-party results to TaskRunner. Task index i becomes a ReportTask over
 * the i-th batch of report details, bound to the owning scanner, until batchCount tasks have been
 * handed out. Each task's Boolean upload outcome is only logged, and the caller's ScanCallback
 * decides cancellation.
 */
package scanner;

import java.util.ArrayList;
import java.util.List;

import app.core2.TaskRunner;
import scan.ScanCallback;

public final class ThirdPartyReportCallback implements TaskRunner.TaskCallback {
    public final int batchCount;
    public final ArrayList batches;
    public final ScanCallback progressCallback;
    public final VirusScanner scanner;

    public ThirdPartyReportCallback(VirusScanner scanner, int batchCount, ArrayList batches,
            ScanCallback progressCallback) {
        this.scanner = scanner;
        this.batchCount = batchCount;
        this.batches = batches;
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
        VirusScanner.ReportTask reportTask = (VirusScanner.ReportTask) task;
        Boolean uploaded = (Boolean) result;
        // The outcome is not collected anywhere, so a failed batch leaves no trace beyond this log
        // line.
        VirusScanner.LOG.debug("Report " + uploaded + " from thread, taskDone: " + taskDone);
    }

    @Override
    public final Object getTask(int taskDone) {
        if (taskDone < batchCount) {
            List batch = (List) batches.get(taskDone);
            return scanner.new ReportTask(batch);
        }
        return null;
    }
}
