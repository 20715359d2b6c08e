/*
 * AsyncTask base that registers itself in TaskCache under a random UUID before running, runs
 * doWork in the background, then unregisters and passes the result to onResult; subclasses may
 * hook onTaskStart.
 */
package app.task;

import android.os.AsyncTask;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.UUID;

public abstract class TrackedAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
        implements Trackable {

    public final String taskId = UUID.randomUUID().toString();
    public Handler handler;

    @Override
    public final boolean isRunning() {
        return getStatus() == Status.RUNNING;
    }

    public void onTaskStart() {
    }

    public abstract Result doWork(Params... params);

    /**
     * Called on the UI thread with the result of the work, also when the task was cancelled.
     *
     * @param result Result of this work
     */
    public abstract void onResult(Result result);

    @Override
    public final Result doInBackground(Params... params) {
        final Result result = doWork(params);

        // AsyncTask skips onPostExecute for a cancelled task, so it is posted here through the
        // handler, which still unregisters the task and delivers the result.
        if (isCancelled()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onPostExecute(result);
                }
            });
        }

        return result;
    }

    @Override
    public final void onPostExecute(Result result) {
        TaskCache.getInstance().tasks.remove(taskId);
        onResult(result);
    }

    @Override
    public final void onPreExecute() {
        TaskCache.getInstance().tasks.put(taskId, new WeakReference<Trackable>(this));

        // Created in onPreExecute so it binds to the looper of the thread calling execute.
        this.handler = new Handler();
        onTaskStart();
    }
}
