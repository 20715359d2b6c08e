/*
 * On the first pre-draw of a view, unregisters itself and schedules two tasks on the main thread,
 * always letting that frame draw.
 */
package view.draw;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import com.applovin.impl.ue_2;

import java.util.concurrent.atomic.AtomicReference;

public final class PreDrawDeferrer implements ViewTreeObserver.OnPreDrawListener {
    @SuppressLint({"ThreadPoolCreation"})
    public final Handler handler;
    public final ue_2 frontTask;
    public final Runnable postedTask;
    public final AtomicReference<View> viewRef;

    public PreDrawDeferrer(View view, Runnable postedTask, ue_2 frontTask) {
        this.handler = new Handler(Looper.getMainLooper());
        this.viewRef = new AtomicReference<>(view);
        this.postedTask = postedTask;
        this.frontTask = frontTask;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        // The atomic swap lets only one call proceed; any later call just returns true.
        View targetView = this.viewRef.getAndSet(null);
        if (targetView == null) {
            return true;
        }
        targetView.getViewTreeObserver().removeOnPreDrawListener(this);
        Handler handler = this.handler;
        handler.post(this.postedTask);
        // Though posted second, frontTask is placed ahead of all queued messages, so it runs
        // before postedTask, which waits at the end of the queue.
        handler.postAtFrontOfQueue(this.frontTask);
        // Returning true lets the frame draw; false would cancel it.
        return true;
    }
}
