/*
 * Runs a task once, at the front of the main thread's message queue, after the first draw of a
 * view, and arranges its own removal as a draw listener.
 */
package view.draw;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class DrawDeferrer implements ViewTreeObserver.OnDrawListener {
    @SuppressLint({"ThreadPoolCreation"})
    public final Handler handler;
    public final Runnable callback;
    public final AtomicReference<View> viewRef;

    public DrawDeferrer(View view, Runnable deferredTask) {
        this.handler = new Handler(Looper.getMainLooper());
        this.viewRef = new AtomicReference<>(view);
        this.callback = deferredTask;
    }

    @Override // android.view.ViewTreeObserver.OnDrawListener
    public final void onDraw() {
        // Clearing the reference makes every later onDraw a no-op while the listener is still
        // registered.
        View targetView = this.viewRef.getAndSet(null);
        if (targetView == null) {
            return;
        }
        // Removal waits for the next global layout because Android throws IllegalStateException if
        // a draw listener is removed from inside onDraw.
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutDrawRemover(this, targetView));
        this.handler.postAtFrontOfQueue(this.callback);
    }
}
