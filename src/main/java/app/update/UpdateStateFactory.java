package app.update;

import com.google.android.play.core.install.InstallStateUpdatedListener;

import inject.InstanceProvider;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Provides the registry of install state listeners.
 */
public final class UpdateStateFactory implements InstanceProvider<CopyOnWriteArrayList<InstallStateUpdatedListener>> {
    public final UpdateServiceModule module;

    public UpdateStateFactory(UpdateServiceModule module) {
        this.module = module;
    }

    @Override
    public CopyOnWriteArrayList<InstallStateUpdatedListener> get() {
        // A new empty list on every call.
        return new CopyOnWriteArrayList<>();
    }
}
