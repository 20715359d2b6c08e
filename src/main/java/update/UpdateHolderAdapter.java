package update;

import app.remoteconfig.RemoteConfig;

/**
 * Remote config callback that keeps the UpdateConfig it was built for: each (re)load of the
 * config refreshes the latest version info.
 */
public final class UpdateHolderAdapter implements RemoteConfig.RemoteConfigListener {
    public final UpdateConfig updateConfig;

    public UpdateHolderAdapter(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
    }

    @Override
    public void onUpdate() {
        updateConfig.refresh();
    }

    @Override
    public void onRefresh() {
        updateConfig.refresh();
    }
}
