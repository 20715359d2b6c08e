/*
 * Wires the update graph from one UpdateServiceModule: dispatcher, application, state and request
 * providers feed an update manager provider, each factory wrapped by InstanceProviders.wrap.
 */
package app.update;

import binding.UpdateApplicationFactory;
import dispatch.UpdateDispatcherFactory;
import inject.InstanceProvider;
import inject.InstanceProviders;

public final class AppUpdateModule {
  public final InstanceProvider manager;

  public AppUpdateModule(UpdateContext context) {
    UpdateServiceModule module = new UpdateServiceModule(context);
    InstanceProvider dispatcherProvider = InstanceProviders.wrap(new UpdateDispatcherFactory(module));
    InstanceProvider applicationProvider = InstanceProviders.wrap(new UpdateApplicationFactory(module, dispatcherProvider));
    InstanceProvider stateProvider = InstanceProviders.wrap(new UpdateStateFactory(module));
    InstanceProvider updateRequestProvider = InstanceProviders.wrap(new UpdateRequestFactory(applicationProvider, stateProvider, module));
    // Only the manager provider is kept; the others are reachable only through the factories that
    // received them.
    this.manager = InstanceProviders.wrap(new UpdateManagerFactory(updateRequestProvider));
  }

}
