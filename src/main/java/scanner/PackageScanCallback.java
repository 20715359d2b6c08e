/*
 * Drives the first scan stage under TaskRunner. Each task index maps to one installed package, and
 * that package's PackageSignTask hashes the APK and reads its signer. Each result is then sorted
 * against the cached scan records. Cache hits get a localized summary and go to cachedResults,
 * with the shared hit counter bumped; misses go to newResults and pendingRecords for the later
 * remote stages. Progress and cancellation both go through the caller's ScanCallback, and the
 * caller owns every collection and reads them once the run completes.
 */
package scanner;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import fancy.lib.common.avengine.model.ScanResult;

import app.servicestarter.BufferPool;
import app.core2.AppContext;
import app.core2.TaskRunner;
import app.model2.TextInfo;
import scan.ScanCallback;
import util.KeyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PackageScanCallback implements TaskRunner.TaskCallback {
    public final int batchSize;
    public final List packageInfos;
    public final HashMap md5Cache;
    public final ArrayList newResults;
    public final HashMap pendingRecords;
    public final ScanCallback progressCallback;
    /**
     * One-element array so the count of cache hits stays visible to the caller after the run.
     */
    public final int[] dbHitCounter;
    public final ArrayList cachedResults;
    public final BufferPool bufferPool;

    public PackageScanCallback(int bufferCapacity, int batchSize, List packageInfos, HashMap md5Cache, ArrayList newResults,
            HashMap pendingRecords, ScanCallback progressCallback, int[] dbHitCounter, ArrayList cachedResults) {
        this.batchSize = batchSize;
        this.packageInfos = packageInfos;
        this.md5Cache = md5Cache;
        this.newResults = newResults;
        this.pendingRecords = pendingRecords;
        this.progressCallback = progressCallback;
        this.dbHitCounter = dbHitCounter;
        this.cachedResults = cachedResults;
        // Sized by the caller to the thread count, so the pool keeps at most that many 512-byte
        // read buffers for reuse across tasks.
        this.bufferPool = new BufferPool(bufferCapacity);
    }

    @Override
    public final boolean isCancelled() {
        return progressCallback.isCanceled();
    }

    @Override
    public final boolean isFinished(int taskDone) {
        return taskDone >= batchSize;
    }

    @Override
    public final void onTaskResult(int taskDone, Object task, Object result) {
        VirusScanner.PackageSignTask packageTask = (VirusScanner.PackageSignTask) task;
        TextInfo packageInfoWrapper = (TextInfo) result;
        String packageMd5 = packageInfoWrapper.subtitle;
        String packageName = packageInfoWrapper.title;
        String keyProPkg = KeyUtils.toLookupKey(packageMd5);
        // Check against local database to see if we have a sample record for this app
        ScanResult scanResult = (ScanResult) md5Cache.get(keyProPkg);
        if (scanResult == null) {
            // No found then add into server query list
            newResults.add(packageInfoWrapper);
            pendingRecords.put(packageMd5, packageInfoWrapper);
            scanResult = new ScanResult(true, packageInfoWrapper.title, packageInfoWrapper.subtitle, null,
                    null, 0);
            VirusScanner.LOG.debug("==> new record, need scan: " + packageName);
            // This stage fills 0 to 80 of the progress bar: with taskDone 40 of 100 packages the
            // value is 40 * 80 / 100 = 32.
            progressCallback.onResultProgress(scanResult, taskDone * 80 / batchSize);
        } else {
            VirusScanner.LOG.debug("==> no need scan: " + packageName + " " + packageMd5);
            String summary = ThreatSummaries.getSummary(AppContext.context, scanResult.virusName);
            if (!TextUtils.isEmpty(summary)) {
                scanResult.summary = summary;
            }
            // This scan record is ready to show
            ++dbHitCounter[0];
            cachedResults.add(scanResult);
        }
        progressCallback.onResultProgress(scanResult, taskDone * 80 / batchSize);
    }

    @Override
    public final Object getTask(int taskDone) {
        // Indexes past the package list yield null, in step with isFinished, which treats
        // batchSize tasks as the end.
        if (taskDone < batchSize) {
            return new VirusScanner.PackageSignTask((PackageInfo) packageInfos.get(taskDone), bufferPool);
        }
        return null;
    }
}
