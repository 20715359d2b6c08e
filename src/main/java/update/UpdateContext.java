/*
 * Pairs an UpdateConfig with a ThinkActivity; UpdateInfoSuccessListener reads both to open the
 * store page for the configured context's package.
 */
package update;

import com.welvelix.common.activity.ThinkActivity;

public final class UpdateContext {
    public final UpdateConfig updateConfig;
    public final ThinkActivity activity;

    public UpdateContext(UpdateConfig updateConfig, ThinkActivity activity) {
        this.updateConfig = updateConfig;
        this.activity = activity;
    }
}
