// Stand-in for androidx.work.Worker (not served as a jar): a worker whose doWork runs synchronously
// on a background thread of the caller's choosing.
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Nothing here calls doWork; the library's Worker runs it from startWork on a background
     * executor.
     */
    public abstract Result doWork();
}
