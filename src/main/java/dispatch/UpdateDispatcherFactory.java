package dispatch;

import android.os.Handler;
import android.os.Looper;

import app.update.UpdateServiceModule;

import inject.InstanceProvider;

/**
 * Provides the handler that install state updates are dispatched on: the main thread's.
 */
public final class UpdateDispatcherFactory implements InstanceProvider<Handler> {
    public final UpdateServiceModule module;

    public UpdateDispatcherFactory(UpdateServiceModule module) {
        this.module = module;
    }

    @Override
    public Handler get() {
        // Each call makes a new Handler, and every one of them posts to the main thread.
        return new Handler(Looper.getMainLooper());
    }
}
