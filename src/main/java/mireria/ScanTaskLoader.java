/*
 * Coordinates a run of scan requests. Batch.enqueue records each request both in its batch and in
 * the shared pendingRequests queue, and activeIds holds the package names still running.
 * onTaskCompleted removes each finished name, forwards results with a positive size to
 * resultCallback, and shuts the executor down once no name is left.
 */
package mireria;

import android.content.Context;

import app.core2.Logger;
import app.itemmodel.PackageItem;

import callback.ResultCallback;

import document.FileNode;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;

/**
 * ScanTaskLoader 管理垃圾扫描任务的排队与执行。
 */
public final class ScanTaskLoader {

    public static final Logger LOG = Logger.forClass(ScanTaskLoader.class);
    public final Context appContext;
    // 根据CPU核心数计算
    public final int threadCount = 2 + (Runtime.getRuntime().availableProcessors() * 2);
    // 待处理的扫描任务请求队列
    public final ConcurrentLinkedQueue<PendingRequest> pendingRequests = new ConcurrentLinkedQueue<>();
    // 正在活跃执行的扫描任务ID集合
    public final HashSet<String> activeIds = new HashSet<>();
    public CancelCheckSupplier progressListener;
    // 任务完成时的结果回调
    public ScannedItemConsumer resultCallback;
    // 扫描任务执行器
    public ExecutorService executor;

    public ScanTaskLoader(Context context) {
        appContext = context.getApplicationContext();
    }

    // 任务完成时调用
    public final synchronized void onTaskCompleted(PackageItem result) {
        // A result counts only once: remove returns false for a name that is not active, so
        // repeated or unknown completions are ignored, while zero-size results still leave the
        // active set.
        if (activeIds.remove(result.packageName) && result.size.get() > 0L) {
            if (resultCallback != null) {
                resultCallback.accept(result);
            }
        }

        // 如果所有任务已完成，关闭执行器
        if (activeIds.isEmpty() && executor != null && !executor.isShutdown()) {
            // The field is cleared after shutdown, so a later run must supply a new executor; the
            // method is synchronized so this check and the removals do not interleave.
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * 表示一个批量扫描任务的类。
     */
    public final class Batch {
        public final ScanTaskLoader loader = ScanTaskLoader.this;
        public final String key;               // 批量任务的键
        public final String title;             // 批量任务的标题
        // 包含所有扫描请求的集合
        public final HashSet<PendingRequest> requests = new HashSet<>();
        public long totalBytes = 0L;

        public Batch(String key, String title) {
            this.key = key;
            this.title = title;
        }

        // 将一个新的扫描请求添加到批量任务中。
        public synchronized void enqueue(ResultCallback<List<FileNode>> callback) {
            // The same request object goes into the batch's own set and into the loader-wide
            // queue; the batch lock does not guard the queue, which is a concurrent collection.
            PendingRequest request = new PendingRequest(this, callback);
            requests.add(request);
            pendingRequests.add(request);
        }
    }

    /**
     * 表示单个扫描任务的请求类。
     * 包含请求的批量任务和结果回调。
     */
    public static final class PendingRequest {
        public final Batch batch; // 请求所属的批量任务
        public final ResultCallback<List<FileNode>> callback; // 请求的结果回调

        public PendingRequest(Batch batch, ResultCallback<List<FileNode>> callback) {
            this.batch = batch;
            this.callback = callback;
        }

        public PendingRequest() {
            // throw null raises NullPointerException, so a request can only be made through the
            // two-argument constructor.
            throw null;
        }
    }
}
