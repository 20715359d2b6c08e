/*
 * Wraps a GraphRequest callback so it can run later: run casts it to GraphRequest.e_2 and calls
 * its a() method.
 */
package app.callbacks;

import com.facebook.GraphRequest;

public final class CallbackRunnable implements Runnable
{
    public final GraphRequest.b_2 callback;

    public CallbackRunnable(GraphRequest.b_2 callback, long totalCount, long completedCount)
    {
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        ((GraphRequest.e_2) callback).a();
    }
}
