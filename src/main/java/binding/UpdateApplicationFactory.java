package binding;

import android.os.Handler;

import app.update.UpdateServiceModule;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import inject.InstanceProvider;

/**
 * Provides the application's binding to the Play Store update service.
 */
public final class UpdateApplicationFactory implements InstanceProvider<AppUpdateManager> {
    public final UpdateServiceModule module;
    public final InstanceProvider<Handler> dispatcherProvider;

    public UpdateApplicationFactory(UpdateServiceModule module, InstanceProvider<Handler> dispatcherProvider) {
        this.module = module;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public AppUpdateManager get() {
        // A manager is built from the module's context on every get call.
        return AppUpdateManagerFactory.create(module.context);
    }
}
