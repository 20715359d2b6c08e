package app.update;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import inject.InstanceProvider;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Provides the update manager made from the Play Store binding and the listener registry.
 */
public final class UpdateRequestFactory implements InstanceProvider<UpdateManager> {
    public final InstanceProvider<AppUpdateManager> applicationProvider;
    public final InstanceProvider<CopyOnWriteArrayList<InstallStateUpdatedListener>> stateProvider;
    public final UpdateServiceModule module;

    public UpdateRequestFactory(InstanceProvider<AppUpdateManager> applicationProvider,
            InstanceProvider<CopyOnWriteArrayList<InstallStateUpdatedListener>> stateProvider, UpdateServiceModule module) {
        this.applicationProvider = applicationProvider;
        this.stateProvider = stateProvider;
        this.module = module;
    }

    @Override
    public UpdateManager get() {
        // Each call builds a new manager. UpdateStateFactory returns a new list on every call, so
        // managers built this way share a registry only if that provider caches it.
        return new UpdateManager(applicationProvider.get(), stateProvider.get());
    }
}
