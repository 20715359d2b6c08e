package app.update;

import inject.InstanceProvider;

/**
 * Provides the update manager that callers of the module get.
 */
public final class UpdateManagerFactory implements InstanceProvider<UpdateManager> {
    public final InstanceProvider<UpdateManager> updateRequestProvider;

    public UpdateManagerFactory(InstanceProvider<UpdateManager> updateRequestProvider) {
        this.updateRequestProvider = updateRequestProvider;
    }

    @Override
    public UpdateManager get() {
        // Gives the same or a new instance, as the wrapped provider does.
        return updateRequestProvider.get();
    }
}
