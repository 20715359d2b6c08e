package app.permission;

import java.util.HashMap;

import app.core2.Logger;

/**
 * The daily report's feature handlers by feature id (e.g. "PermissionAccess",
 * "PreferenceReport"), and the sender the report needs before it runs.
 */
public final class PermissionRegistry {
    public static final Logger logger = new Logger("FeatureReportManager");
    private static volatile PermissionRegistry instance;

    /**
     * A plain HashMap: handlers should be registered before the report task reads it, not while it
     * does.
     */
    public final HashMap<String, PermissionProvider> providers = new HashMap<>();
    /** The same map, under the name the report task reads. */
    public final HashMap<String, PermissionProvider> featureHandlers = providers;
    public Object dataSender;

    /**
     * Double-checked locking; the volatile field makes the first built instance visible to all
     * threads.
     */
    public static PermissionRegistry getInstance() {
        if (instance == null) {
            synchronized (PermissionRegistry.class) {
                if (instance == null) {
                    instance = new PermissionRegistry();
                }
            }
        }
        return instance;
    }
}
