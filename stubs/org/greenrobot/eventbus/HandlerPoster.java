// Stand-in for org.greenrobot.eventbus.HandlerPoster of the EventBus Android library (only the
// plain eventbus-java jar is served): delivers MAIN-thread subscriber calls through a Handler on
// the main looper.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

public class HandlerPoster implements Poster {
    private final EventBus eventBus;
    private final Handler handler;

    public HandlerPoster(EventBus eventBus, Looper looper) {
        this.eventBus = eventBus;
        this.handler = new Handler(looper);
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        // Posts every event separately; EventBus batches.
        handler.post(() -> eventBus.invokeSubscriber(subscription, event));
    }
}
