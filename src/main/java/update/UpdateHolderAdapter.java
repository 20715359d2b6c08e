package update;

import remoteconfig.RemoteConfigManager;

/**
 * Remote config callback that keeps the UpdateConfig it was built for.
 */
public final class UpdateHolderAdapter extends RemoteConfigManager.Callback {
    public final UpdateConfig updateConfig;

    public UpdateHolderAdapter(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
    }
}
