// Stand-in for androidx.core.app.JobIntentService (not served as a jar): enqueueWork starts the
// service with the intent (the pre-O path); each start's intent is handed to onHandleWork on one
// background thread, and the service stops itself when the queue is empty.
package androidx.core.app;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class JobIntentService extends Service {
    private ExecutorService mExecutor;
    private final AtomicInteger mPending = new AtomicInteger();
    private volatile boolean mStopped;
    private boolean mInterruptIfStopped;

    public JobIntentService() {
    }

    public static void enqueueWork(Context context, Class<?> cls, int jobId, Intent work) {
        enqueueWork(context, new ComponentName(context, cls), jobId, work);
    }

    public static void enqueueWork(Context context, ComponentName component, int jobId, Intent work) {
        if (work == null) {
            throw new IllegalArgumentException("work must not be null");
        }
        Intent intent = new Intent(work);
        intent.setComponent(component);
        // jobId is ignored and startService is always used; the library schedules a job on Android
        // O and later.
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        mPending.incrementAndGet();
        mExecutor.execute(() -> {
            try {
                if (!mStopped) {
                    onHandleWork(intent != null ? intent : new Intent());
                }
            } finally {
                if (mPending.decrementAndGet() == 0) {
                    stopSelf(startId);
                }
            }
        });
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        boolean unfinished = mPending.get() > 0;
        mStopped = true;
        if (mExecutor != null) {
            if (mInterruptIfStopped) {
                mExecutor.shutdownNow();
            } else {
                mExecutor.shutdown();
            }
        }
        if (unfinished) {
            onStopCurrentWork();
        }
    }

    protected abstract void onHandleWork(Intent intent);

    public void setInterruptIfStopped(boolean interruptIfStopped) {
        mInterruptIfStopped = interruptIfStopped;
    }

    public boolean isStopped() {
        return mStopped;
    }

    public boolean onStopCurrentWork() {
        return true;
    }
}
